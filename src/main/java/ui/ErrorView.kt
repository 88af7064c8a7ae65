/*
 * show() looks up both TextViews on every call and fills them from an ErrorType's string resources
 * before making the root visible. hide() uses GONE, so the panel also gives up its layout space.
 * onRetryClick and onHomeClick start out null.
 */
package ui

import android.view.View
import android.widget.TextView
import app.ui.listeners.DialogButtonClickListener
import com.fenvevik.app.R
import web.ErrorType

// Shows an error's title and message over the page, with Retry (button 0) and Home (button 1)
class ErrorView(private val root: View) {
    var onRetryClick: (() -> Unit)? = null
    var onHomeClick: (() -> Unit)? = null

    init {
        root.requireViewById<View>(R.id.btn_retry).setOnClickListener(DialogButtonClickListener(this, 0))
        root.requireViewById<View>(R.id.btn_home).setOnClickListener(DialogButtonClickListener(this, 1))
    }

    fun show(type: ErrorType) {
        root.requireViewById<TextView>(R.id.tv_error_title).setText(type.title)
        root.requireViewById<TextView>(R.id.tv_error_message).setText(type.message)
        root.visibility = View.VISIBLE
    }

    fun hide() {
        root.visibility = View.GONE
    }
}
