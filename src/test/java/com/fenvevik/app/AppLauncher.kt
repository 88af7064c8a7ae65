/*
 * A Robolectric test used as a launcher. It marks the device online, launches the main activity
 * through Device with the url system property, and prints the loaded URL, the selected tab and
 * whether the bars and error panel show. It also prints the error texts and whether orientation is
 * locked to landscape. It asserts nothing, so it passes whatever the screen shows.
 */
package com.fenvevik.app

import android.content.pm.ActivityInfo
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Starts the app as a device would (README: Start), with -Durl=... as extra_url, and prints what the screen shows
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        Device.online()
        // Without -Durl the property is null, and null is passed to Device.launch as it is.
        val activity = Device.launch(System.getProperty("url")).get()
        val screen = activity.binding
        fun shows(view: View) = if (view.visibility == View.VISIBLE) "shown" else "hidden"
        // Null when no tab owns the selected item id, which prints as "null".
        val tab = nav.NavTab.forItem(screen.bottomNav.selectedItemId)
        println("WebView URL:   " + shadowOf(activity.webViewManager.webView).lastLoadedUrl)
        println("Selected tab:  $tab")
        println("Bottom bar:    " + shows(screen.bottomNav))
        println("Progress bar:  " + shows(screen.progressBar))
        println("Error panel:   " + shows(screen.errorPanel.root) + " " +
            activity.requireViewById<android.widget.TextView>(R.id.tv_error_title).text + " " +
            activity.requireViewById<android.widget.TextView>(R.id.tv_error_message).text)
        println("Orientation:   " + if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) "landscape" else "unlocked")
    }
}
