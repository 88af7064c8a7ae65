/*
 * Robolectric tests of the game page. A JavaScript bridge registered on the WebView under
 * FenvevikApp starts and stops looping background music and can send the app home. While a game
 * URL is open, the activity changes its requested orientation and hides the bottom bar. Bridge
 * calls run on a worker thread, as the page's would, and the main looper is then drained so that
 * any work posted back to the main thread has finished before the asserts. The last test checks
 * GameUrlMatcher on its own.
 */
package com.fenvevik.app

import android.os.Looper
import android.view.View
import game.GameUrlMatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import web.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class GamePageTest {
    /**
     * A game URL is a path under /games/ with a game name after it.
     */
    private val game = "https://www.site.example/games/guandan"

    @Before
    fun setUp() {
        Device.online()
        // Every media source reports a 1000 ms duration and no prepare delay, so the shadow
        // MediaPlayer can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    // The page calls its bridge on a background thread
    private fun fromPage(call: () -> Unit) {
        Thread(call).apply { start() }.join()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun gamePageLocksLandscapeUntilANormalPageLoads() {
        val activity = Device.launch().get()
        val bridge = shadowOf(activity.webViewManager.webView).getJavascriptInterface("FenvevikApp") as AppJsBridge
        activity.loadUrl(game)
        fromPage { bridge.playBgm() }
        assertEquals(6, activity.requestedOrientation)
        assertEquals(View.GONE, activity.binding.bottomNav.visibility)
        activity.loadUrl("https://www.site.example/home")
        assertEquals(-1, activity.requestedOrientation)
        assertEquals(View.VISIBLE, activity.binding.bottomNav.visibility)
        // Leaving the game page also releases the music player, although stopBgm was never called.
        assertNull(activity.guandanBgmPlayer.mediaPlayer)
    }

    @Test
    fun pageStartsAndStopsTheMusicWhichPausesWithTheApp() {
        val controller = Device.launch(game)
        val activity = controller.get()
        val bridge = shadowOf(activity.webViewManager.webView).getJavascriptInterface("FenvevikApp") as AppJsBridge
        fromPage { bridge.playBgm() }
        val player = activity.guandanBgmPlayer.mediaPlayer!!
        assertTrue(player.isPlaying)
        assertTrue(player.isLooping)
        // Pausing the activity pauses the player without releasing it, so that resume restarts the
        // same instance.
        controller.pause()
        assertFalse(player.isPlaying)
        controller.resume()
        assertTrue(player.isPlaying)
        fromPage { bridge.stopBgm() }
        assertNull(activity.guandanBgmPlayer.mediaPlayer)
        // After stopBgm the player stays null through pause and resume, so resuming does not
        // restart music that the page has stopped.
        controller.pause().resume()
        assertNull(activity.guandanBgmPlayer.mediaPlayer)
    }

    @Test
    fun pageGoesHome() {
        val activity = Device.launch(game).get()
        val bridge = shadowOf(activity.webViewManager.webView).getJavascriptInterface("FenvevikApp") as AppJsBridge
        fromPage { bridge.goHome() }
        assertEquals("https://www.site.example/home", Device.loadedUrl(activity))
        assertEquals(R.id.nav_home, activity.binding.bottomNav.selectedItemId)
    }

    @Test
    fun gameUrls() {
        assertTrue(GameUrlMatcher.isGameUrl(game))
        // Surrounding spaces, a trailing slash and a query string are all still accepted.
        assertTrue(GameUrlMatcher.isGameUrl(" $game/?room=2 "))
        assertFalse(GameUrlMatcher.isGameUrl(null))
        assertFalse(GameUrlMatcher.isGameUrl(" "))
        // The games list itself, with or without a trailing slash, is not a game page because a
        // game name must follow /games/.
        assertFalse(GameUrlMatcher.isGameUrl("https://www.site.example/games"))
        assertFalse(GameUrlMatcher.isGameUrl("https://www.site.example/games/"))
        assertFalse(GameUrlMatcher.isGameUrl("https://www.site.example/home"))
    }
}
