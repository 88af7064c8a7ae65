/*
 * Each error pairs two string resource ids, title then message, which ErrorView.show sets as text.
 */
package web

import com.fenvevik.app.R

enum class ErrorType(val title: Int, val message: Int) {
    NO_NETWORK(R.string.error_no_network_title, R.string.error_no_network_message),
    LOAD_FAILED(R.string.error_load_failed_title, R.string.error_load_failed_message)
}
