/*
 * Creates the WebView once with the activity as its context. container and isPhoneLayout are only
 * held here.
 */
package web

import android.app.Activity
import android.webkit.WebView
import android.widget.FrameLayout

// Owns the app's WebView and the container it is shown in
class WebViewManager(activity: Activity, val container: FrameLayout, val isPhoneLayout: Boolean) {
    val webView = WebView(activity)
}
