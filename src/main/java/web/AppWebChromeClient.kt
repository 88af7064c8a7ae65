/*
 * onProgressChanged passes the progress value straight to onProgress. onCreateWindow answers the
 * platform's window request with a throwaway WebView and returns true to accept it. That WebView's
 * client stops and destroys it as soon as a page starts, then sends the URL to activity.loadUrl.
 */
package web

import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvevik.app.MainActivity

// Reports loading progress and opens new windows (target=_blank, window.open) in the app's own WebView
class AppWebChromeClient(private val activity: MainActivity, private val onProgress: (Int) -> Unit) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        onProgress(newProgress)
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // The new window only catches its first URL, which then loads in the main WebView
        val popup = WebView(activity)
        popup.webViewClient = object : WebViewClient() {
            override fun onPageStarted(popupView: WebView, url: String?, favicon: Bitmap?) {
                popupView.stopLoading()
                popupView.destroy()
                if (url != null) activity.loadUrl(url)
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = popup
        // The transport must carry the popup before sendToTarget, which delivers it back to the
        // page that asked for the window.
        resultMsg.sendToTarget()
        return true
    }
}
