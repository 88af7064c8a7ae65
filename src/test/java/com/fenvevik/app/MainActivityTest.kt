/*
 * Robolectric tests of MainActivity's browsing behaviour. They cover the page and tab it starts
 * on, how the bottom bar follows taps, page loads and screen width, which extra_url values are
 * honoured, how a lack of network and page errors show the error panel, and how new windows,
 * non-web links and downloads are handled. Tests call the activity's WebViewClient directly, along
 * with the shadow WebView's chrome client and listeners, then read the results from the shadow's
 * last loaded URL and the view binding. setUp marks the device online before each launch, and
 * NavTab.forUrl is checked on its own at the end.
 */
package com.fenvevik.app

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import nav.NavTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val home = "https://www.site.example/home"
    private val games = "https://www.site.example/games"

    @Before
    fun setUp() = Device.online()

    /**
     * A minimal WebResourceRequest in which only the URL and the main-frame flag vary; the GET
     * method, the gesture and the empty headers are fixed.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * A host-lookup failure, used as the page load error in these tests.
     */
    private val error = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    @Test
    fun startsOnTheHomePage() {
        val activity = Device.launch().get()
        assertEquals(home, Device.loadedUrl(activity))
        assertEquals(R.id.nav_home, activity.binding.bottomNav.selectedItemId)
        assertEquals(View.VISIBLE, activity.binding.bottomNav.visibility)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletHidesTheBottomBar() {
        val activity = Device.launch().get()
        assertEquals(View.GONE, activity.binding.bottomNav.visibility)
        assertEquals(home, Device.loadedUrl(activity))
    }

    @Test
    fun tappingATabLoadsItsPage() {
        val activity = Device.launch().get()
        activity.requireViewById<View>(R.id.nav_games).performClick()
        assertEquals(games, Device.loadedUrl(activity))
        assertEquals(R.id.nav_games, activity.binding.bottomNav.selectedItemId)
    }

    @Test
    fun extraUrlLoadsAtStartAndThroughNewIntents() {
        // The query string is kept in the loaded URL, and the tab comes from the path, so /games
        // selects Games.
        val controller = Device.launch("$games?from=push")
        assertEquals("$games?from=push", Device.loadedUrl(controller.get()))
        assertEquals(R.id.nav_games, controller.get().binding.bottomNav.selectedItemId)
        // A new intent with extra_url loads into the same activity and moves the tab: /home/news
        // selects Home.
        controller.newIntent(Intent().putExtra("extra_url", "$home/news"))
        assertEquals("$home/news", Device.loadedUrl(controller.get()))
        assertEquals(R.id.nav_home, controller.get().binding.bottomNav.selectedItemId)
    }

    @Test
    fun extraUrlOfAnotherSiteIsNotLoaded() {
        val controller = Device.launch("https://other.example/page")
        assertEquals(home, Device.loadedUrl(controller.get()))
        // Only https on the app's own host is loaded; another host, and plain http on the same
        // host, are both ignored and leave home in place.
        controller.newIntent(Intent().putExtra("extra_url", "http://www.site.example/news"))
        assertEquals(home, Device.loadedUrl(controller.get()))
    }

    @Test
    fun withoutNetworkTheErrorPanelShowsAndNothingLoads() {
        // The device is offline before launch, so the start-up check finds no network and nothing
        // is handed to the WebView.
        Device.online(false)
        val activity = Device.launch().get()
        assertNull(Device.loadedUrl(activity))
        assertEquals(View.VISIBLE, activity.binding.errorPanel.root.visibility)
        assertEquals(activity.getString(R.string.error_no_network_title),
            activity.requireViewById<TextView>(R.id.tv_error_title).text.toString())
    }

    @Test
    fun mainFrameErrorOffersRetryAndHome() {
        val activity = Device.launch().get()
        val webView = activity.webViewManager.webView
        activity.requireViewById<View>(R.id.nav_games).performClick()
        // A failed subresource, here an image, leaves the page alone; only a main-frame failure
        // shows the panel.
        activity.webViewClient.onReceivedError(webView, request("$games/img.png", mainFrame = false), error)
        assertEquals(View.GONE, activity.binding.errorPanel.root.visibility)
        activity.webViewClient.onReceivedError(webView, request(games), error)
        assertEquals(View.VISIBLE, activity.binding.errorPanel.root.visibility)
        assertEquals(activity.getString(R.string.error_load_failed_message),
            activity.requireViewById<TextView>(R.id.tv_error_message).text.toString())
        activity.requireViewById<View>(R.id.btn_retry).performClick()
        // Retry reloads the current page rather than loading a URL.
        assertEquals(1, shadowOf(webView).reloadInvocations)
        activity.requireViewById<View>(R.id.btn_home).performClick()
        assertEquals(home, Device.loadedUrl(activity))
        assertEquals(View.GONE, activity.binding.errorPanel.root.visibility)
    }

    @Test
    fun progressShowsWhileAPageLoadsAndTheTabFollowsIt() {
        val activity = Device.launch().get()
        val webView = activity.webViewManager.webView
        // Progress is copied straight to the bar.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 42)
        assertEquals(42, activity.binding.progressBar.progress)
        // Page start and finish toggle the bar, and the finished URL's path picks the tab; the tab
        // change loads nothing, so home is still the last URL loaded.
        activity.webViewClient.onPageStarted(webView, "$games/", null)
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        activity.webViewClient.onPageFinished(webView, "$games/")
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertEquals(R.id.nav_games, activity.binding.bottomNav.selectedItemId)
        assertEquals(home, Device.loadedUrl(activity))
    }

    @Test
    fun newWindowOpensInTheAppsWebView() {
        val activity = Device.launch().get()
        val webView = activity.webViewManager.webView
        val transport = webView.WebViewTransport()
        val message = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport }
        // onCreateWindow returns true and puts a new WebView into the transport; the first URL
        // that this popup starts is loaded in the main WebView instead.
        assertTrue(shadowOf(webView).webChromeClient.onCreateWindow(webView, false, true, message))
        val popup = transport.webView
        shadowOf(popup).webViewClient.onPageStarted(popup, "$games/news", null)
        assertEquals("$games/news", Device.loadedUrl(activity))
    }

    @Test
    fun outsideLinksAndDownloadsGoToTheSystem() {
        val activity = Device.launch().get()
        val webView = activity.webViewManager.webView
        // A same-site https link stays in the WebView and returns false, while a tel: link goes to
        // the system as ACTION_VIEW and returns true.
        assertFalse(activity.webViewClient.shouldOverrideUrlLoading(webView, request(games)))
        assertTrue(activity.webViewClient.shouldOverrideUrlLoading(webView, request("tel:123")))
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, call.action)
        assertEquals("tel:123", call.dataString)
        // Downloads also open their URL with ACTION_VIEW, whatever their MIME type.
        shadowOf(webView).downloadListener.onDownloadStart("$games/app.apk", "", "", "application/zip", 1)
        assertEquals("$games/app.apk", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun switchingBetweenPhoneAndTabletRecreates() {
        val controller = Device.launch()
        val phone = controller.get()
        // Crossing the 600dp width boundary recreates the activity instead of handling the change
        // in place; idling lets the recreation finish.
        RuntimeEnvironment.setQualifiers("+sw600dp")
        controller.configurationChange()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(phone, controller.get())
        assertEquals(View.GONE, controller.get().binding.bottomNav.visibility)
    }

    @Test
    fun tabForUrl() {
        // Matching is by path prefix at a segment boundary: /games/guandan and /games#top map to
        // Games, while /gamesx and an unknown path map to no tab.
        assertEquals(NavTab.HOME, NavTab.forUrl(home))
        assertEquals(NavTab.GAMES, NavTab.forUrl("$games/guandan"))
        assertEquals(NavTab.GAMES, NavTab.forUrl("$games#top"))
        assertNull(NavTab.forUrl("${games}x"))
        assertNull(NavTab.forUrl("https://www.site.example/about"))
    }
}
