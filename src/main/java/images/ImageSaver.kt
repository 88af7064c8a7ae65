/*
 * save() reads the whole image with URL.readBytes on the IO dispatcher. It then runs
 * SaveImageCoroutine there as a suspend block that answers whether the write succeeded, and shows
 * the result as a toast on the scope's own context. An exception in either step becomes a failure
 * toast. pendingUrl holds a URL while storage permission is being asked for. onActivityResult
 * clears it before acting, so each answer uses it at most once.
 */
package images

import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.web.download.SaveImageCoroutine
import com.fenvevik.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

// Saves a long-pressed image: downloads it off the main thread and writes it through SaveImageCoroutine
class ImageSaver(
    @JvmField val webViewProvider: () -> WebView,
    private val scope: CoroutineScope,
    @JvmField val permissionLauncher: ActivityResultLauncher
) {
    @JvmField
    var pendingUrl: String? = null

    fun save(url: String) {
        // The application context is captured before launching, so the coroutine never calls the
        // provider again.
        val context = webViewProvider().context.applicationContext
        scope.launch {
            val saved = try {
                val bytes = withContext(Dispatchers.IO) { URL(url).readBytes() }
                @Suppress("UNCHECKED_CAST")
                val write = SaveImageCoroutine(context, bytes, "IMG_" + System.currentTimeMillis(), null)
                    as suspend CoroutineScope.() -> Boolean
                withContext(Dispatchers.IO, write)
            } catch (e: Exception) {
                false
            }
            val message = if (saved) R.string.image_saved else R.string.save_image_failed
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    // The answer to the storage permission request
    fun onActivityResult(granted: Boolean) {
        val url = pendingUrl
        pendingUrl = null
        if (!granted) {
            val context = webViewProvider().context
            Toast.makeText(context.applicationContext, R.string.storage_permission_needed, Toast.LENGTH_SHORT).show()
        } else if (url != null) {
            save(url)
        }
    }
}
