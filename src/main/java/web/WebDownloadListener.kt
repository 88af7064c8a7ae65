/*
 * Passes only the URL to AppWebViewClient.openExternal and ignores the user agent, disposition,
 * MIME type and length.
 */
package web

import android.webkit.DownloadListener

// Downloads go to the system, as outside links do
class WebDownloadListener(private val client: AppWebViewClient) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        client.openExternal(url)
    }
}
