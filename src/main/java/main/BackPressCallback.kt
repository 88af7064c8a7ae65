package main

import android.widget.Toast
import com.fenvevik.app.MainActivity
import com.fenvevik.app.R
import web.BackCallback

// Back goes back in the page history; without history a second press within 2 seconds exits
class BackPressCallback(private val activity: MainActivity) : BackCallback(true) {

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
