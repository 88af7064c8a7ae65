/*
 * Robolectric tests for back handling on the main activity, each starting from Device.online().
 * They cover going back in WebView history and the two-press exit with its 2000 ms window. They
 * also check that a stopped screen leaves the dispatcher empty, and that a system gesture sent to
 * the top callback reaches the same handler.
 */
package com.fenvevik.app

import android.window.BackEvent
import android.window.OnBackAnimationCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackTest {
    @Before
    fun setUp() = Device.online()

    @Test
    fun backGoesBackInHistory() {
        val activity = Device.launch().get()
        val webView = shadowOf(activity.webViewManager.webView)
        webView.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun secondPressWithinTwoSecondsExits() {
        val activity = Device.launch().get()
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // Moving the last press 2500 ms into the past puts it outside the 2000 ms window. The next
        // press therefore only shows the toast again and restarts the window.
        activity.lastBackPressTime -= 2500
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // This press comes right after the previous one, well inside 2000 ms, so it finishes the
        // activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noCallbackRunsOnceTheScreenHasStopped() {
        val controller = Device.launch()
        val activity = controller.get()
        shadowOf(activity.webViewManager.webView).setCanGoBack(true)
        controller.pause().stop()
        // Stopping delivers ON_STOP, whose cancel removes the callback from the deque.
        assertTrue(activity.onBackPressedDispatcher.onBackPressedCallbacks.isEmpty())
        activity.onBackPressed()
        assertEquals(0, shadowOf(activity.webViewManager.webView).goBackInvocations)
        // With no callback registered, the default back handling finishes the activity instead of
        // going back in history.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun systemBackGestureReachesTheCallback() {
        // The manifest's opt-in needs a newer framework-res than Debian's aapt links against: the host turns it on
        ShadowApplication.setEnableOnBackInvokedCallback(true)
        val activity = Device.launch().get()
        shadowOf(activity.webViewManager.webView).setCanGoBack(true)
        // Takes the top registered callback. The cast fails if that callback doesn't accept
        // started and progressed events.
        val callback = activity.window.decorView.viewRootImpl.onBackInvokedDispatcher.topCallback as OnBackAnimationCallback
        callback.onBackStarted(BackEvent(10f, 20f, 0f, BackEvent.EDGE_LEFT))
        callback.onBackProgressed(BackEvent(40f, 20f, 0.5f, BackEvent.EDGE_LEFT))
        callback.onBackInvoked()
        assertEquals(1, shadowOf(activity.webViewManager.webView).goBackInvocations)
    }
}
