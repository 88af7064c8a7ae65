/*
 * Applies system bar insets as padding and returns CONSUMED, so views below this one receive no
 * insets. For example, with bars.bottom at 48, the web container and error panel get 0 bottom
 * padding while the bar shows, and 48 while it is hidden.
 */
package insets

import android.view.View
import android.view.WindowInsets
import com.fenvevik.app.MainActivity

// Keeps the content clear of the system bars: the status bar above it, the navigation bar below the bottom bar
// when it shows and below the content when it is hidden
class SystemBarInsetsListener(private val errorPaddingTop: Int, private val activity: MainActivity) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val bars = insets.getInsets(WindowInsets.Type.systemBars())
        val binding = activity.binding
        view.setPadding(bars.left, bars.top, bars.right, 0)
        val contentBottom = if (activity.bottomNavVisible) 0 else bars.bottom
        binding.bottomNav.setPadding(0, 0, 0, bars.bottom)
        binding.webContainer.setPadding(0, 0, 0, contentBottom)
        val errorRoot = binding.errorPanel.root
        // Keeps the panel's own side padding and uses the fixed errorPaddingTop in place of the
        // top inset.
        errorRoot.setPadding(errorRoot.paddingLeft, errorPaddingTop, errorRoot.paddingRight, contentBottom)
        return WindowInsets.CONSUMED
    }
}
