/*
 * Drives the main screen's loading state. onPageStarted shows the progress bar and lets the
 * activity choose the orientation for the URL. onPageFinished hides the bar and, while the bottom
 * bar is visible, marks the matching tab. Subresource errors are ignored, and only a failing
 * main-frame load shows the LOAD_FAILED panel. WebDownloadListener shares openExternal.
 */
package web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvevik.app.MainActivity

// Web pages stay in the WebView; every other scheme goes to the system
class AppWebViewClient(private val context: Context, private val activity: MainActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        // Returning false lets the WebView load http and https itself. A null scheme is not equal
        // to either, so it goes to openExternal.
        if (scheme == "http" || scheme == "https") {
            return false
        }
        openExternal(request.url.toString())
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        activity.binding.progressBar.visibility = View.VISIBLE
        activity.updateOrientationForUrl(url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        activity.binding.progressBar.visibility = View.GONE
        if (url != null && activity.bottomNavVisible) {
            activity.bottomNavController.syncSelection(url)
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            activity.showError(ErrorType.LOAD_FAILED)
        }
    }

    // Hands the URL to whichever app handles it; without one nothing happens
    fun openExternal(url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
