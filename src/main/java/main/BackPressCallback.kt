/*
 * Each press first tries WebView history, and only with no history compares the current time with
 * activity.lastBackPressTime. For example, a press at 1000 ms stores 1000 and shows a toast. A
 * press at 2500 ms (a gap of 1500, under 2000) finishes the activity. A press at 3500 ms instead
 * would store 3500 and show the toast again.
 */
package main

import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.fenvevik.app.MainActivity
import com.fenvevik.app.R

// Back goes back in the page history; without history a second press within 2 seconds exits
class BackPressCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val webView = activity.webViewManager.webView
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        val now = System.currentTimeMillis()
        if (now - activity.lastBackPressTime < 2000) {
            activity.finish()
            return
        }
        activity.lastBackPressTime = now
        Toast.makeText(activity, R.string.press_back_again, Toast.LENGTH_SHORT).show()
    }
}
