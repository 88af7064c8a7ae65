/*
 * Hosts the app's single screen: a WebView inside a ConstraintLayout with an optional bottom
 * navigation bar and an error panel. onCreate builds the views, configures the WebView and its
 * clients, then loads the page named by the launch intent or falls back to home. Navigation from
 * tabs, intents and the home action all funnels through loadUrl or handleIntent, which check
 * connectivity first and then call updateOrientationForUrl. That method owns the shared layout
 * state: it locks landscape and hides the nav bar for game pages, stops background music
 * elsewhere, and restores the phone or tablet layout on leaving a game.
 */
package com.fenvevik.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import audio.GuandanBgmPlayer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import game.GameUrlMatcher
import insets.SystemBarInsetsListener
import app.web.download.WebViewLongClickListener
import main.BackPressCallback
import nav.BottomNavController
import nav.NavTab
import ui.ErrorView
import ui.MainLayout
import web.AppJsBridge
import web.AppWebChromeClient
import web.AppWebViewClient
import web.ErrorType
import web.WebDownloadListener
import web.WebViewManager
import widget.ErrorPanel
import images.ImageSaver
import java.util.regex.Pattern

/**
 * The lateinit fields are only set in onCreate, so lifecycle callbacks that can run after a failed
 * or partial onCreate check isInitialized first.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: MainLayout
    lateinit var webViewManager: WebViewManager
    lateinit var webViewClient: AppWebViewClient
    lateinit var bottomNavController: BottomNavController
    lateinit var errorView: ErrorView
    lateinit var longPressHandler: ImageSaver
    lateinit var guandanBgmPlayer: GuandanBgmPlayer
    var appName: String = ""
    var lastBackPressTime: Long = 0
    var bottomNavVisible: Boolean = true
    var usePhoneLayout: Boolean = true
    var isLandscapeLocked = false

    /**
     * Registered as a field initializer so the launcher exists before the activity starts; the
     * permission result is forwarded to the image saver created later in onCreate.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        longPressHandler.onActivityResult(result)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val url = if (::webViewManager.isInitialized) webViewManager.webView.url else null
        // On a game page, the configuration change only re-applies the landscape lock and hidden
        // nav bar, skipping the phone/tablet layout check.
        if (GameUrlMatcher.isGameUrl(url)) {
            updateOrientationForUrl(url)
            return
        }
        val phoneLayout = computePhoneLayout()
        // Switching between phone and tablet layouts needs a fresh activity
        if (phoneLayout != usePhoneLayout) {
            recreate()
            return
        }
        usePhoneLayout = phoneLayout
        // Same layout class as before, so the bar is only re-applied rather than rebuilding the
        // activity.
        applyBottomNavLayout(phoneLayout)
    }

    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(bundle)
        appName = getString(R.string.app_name)

        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each required view is looked up explicitly and a missing one fails fast with its
        // resource name, before any field that depends on it is assigned.
        val bottomNav = ViewBindings.findChildViewById<BottomNavigationView>(rootView, R.id.bottom_nav)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.bottom_nav))
        val errorRoot = ViewBindings.findChildViewById<View>(rootView, R.id.error_layout)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.error_layout))
        if (ViewBindings.findChildViewById<MaterialButton>(errorRoot, R.id.btn_retry) == null) {
            throw NullPointerException("Missing required view with ID: " + errorRoot.resources.getResourceName(R.id.btn_retry))
        }
        if (ViewBindings.findChildViewById<MaterialButton>(errorRoot, R.id.btn_home) == null) {
            throw NullPointerException("Missing required view with ID: " + errorRoot.resources.getResourceName(R.id.btn_home))
        }
        if (ViewBindings.findChildViewById<TextView>(errorRoot, R.id.tv_error_title) == null) {
            throw NullPointerException("Missing required view with ID: " + errorRoot.resources.getResourceName(R.id.tv_error_title))
        }
        if (ViewBindings.findChildViewById<TextView>(errorRoot, R.id.tv_error_message) == null) {
            throw NullPointerException("Missing required view with ID: " + errorRoot.resources.getResourceName(R.id.tv_error_message))
        }
        val errorPanel = ErrorPanel(errorRoot as LinearLayout)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress_bar)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.progress_bar))
        val webContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.web_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.web_container))
        // binding must be assigned before applyBottomNavLayout and the insets listener, which both
        // read it.
        binding = MainLayout(rootView as ConstraintLayout, bottomNav, errorPanel, progressBar, webContainer)
        setContentView(binding.root)

        val phoneLayout = computePhoneLayout()
        usePhoneLayout = phoneLayout
        applyBottomNavLayout(phoneLayout)

        val errorPaddingTop = resources.getDimensionPixelSize(R.dimen.error_view_padding_top)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SystemBarInsetsListener(errorPaddingTop, this))
        ViewCompat.requestApplyInsets(binding.root)

        // Result unused; only opens the favorites preferences
        applicationContext.getSharedPreferences("fenvevik_favorites", MODE_PRIVATE)

        guandanBgmPlayer = GuandanBgmPlayer(this)

        // The WebView manager must exist before the WebView settings below and before handleIntent
        // at the end of onCreate.
        webViewManager = WebViewManager(this, binding.webContainer, usePhoneLayout)
        webViewClient = AppWebViewClient(this, this)

        // Page load progress from the chrome client is written straight into the progress bar.
        val chromeClient = AppWebChromeClient(this) { progress -> binding.progressBar.progress = progress }
        // The JS bridge lets pages trigger goHome and control the background music player.
        val jsBridge = AppJsBridge({ goHome() }, guandanBgmPlayer)

        val container = webViewManager.container
        container.removeAllViews()
        val webView = webViewManager.webView
        // Any earlier children of the container are removed so only this WebView fills it.
        container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.setLoadsImagesAutomatically(true)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        // Together with multiple-window support, this lets page scripts open new windows, which
        // are handled by the chrome client.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        settings.mediaPlaybackRequiresUserGesture = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.safeBrowsingEnabled = true
        }
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // Strip any existing app token from the user agent before appending the current one
        var userAgent = Pattern.compile("\\s*" + Pattern.quote("FenvevikApp") + "/\\S+").matcher(settings.userAgentString).replaceAll("")
        userAgent = userAgent.trim()
        // Only the phone layout advertises the app token, so tablet-style layouts get the
        // WebView's default user agent.
        if (webViewManager.isPhoneLayout) {
            if (!userAgent.contains("FenvevikApp")) userAgent = "$userAgent FenvevikApp/1.0.7"
        }
        settings.userAgentString = userAgent
        webView.setWebViewClient(webViewClient)
        webView.setWebChromeClient(chromeClient)
        webView.addJavascriptInterface(jsBridge, "FenvevikApp")
        webView.setDownloadListener(WebDownloadListener(webViewClient))

        // The provider reads webViewManager.webView on every call instead of capturing the current
        // instance.
        val webViewProvider = { webViewManager.webView }
        longPressHandler = ImageSaver(webViewProvider, lifecycleScope, activityResultLauncher)
        webViewProvider().setOnLongClickListener(WebViewLongClickListener(longPressHandler))

        errorView = ErrorView(binding.errorPanel.root)
        errorView.onRetryClick = { webViewManager.webView.reload() }
        errorView.onHomeClick = { goHome() }

        val bottomNavView = binding.bottomNav
        val controller = BottomNavController(bottomNavView) { url -> loadUrl(url) }
        bottomNavController = controller

        // On tablet layouts the bar stays hidden and no selection listener is installed, so goHome
        // loads the home URL directly.
        if (!usePhoneLayout) {
            binding.bottomNav.visibility = View.GONE
        } else {
            // A zero icon size shows the tab labels without icons.
            bottomNavView.itemIconSize = 0
            bottomNavView.setOnItemSelectedListener { item -> controller.onItemSelected(item) }
            bottomNavController.select(NavTab.HOME)
        }

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

        // This runs last because handleIntent needs the error view, the WebView and the nav
        // controller.
        handleIntent(intent)
    }

    override fun onDestroy() {
        if (::guandanBgmPlayer.isInitialized) {
            // shouldPlay is cleared before stopping so a later onResume cannot restart playback.
            guandanBgmPlayer.shouldPlay = false
            guandanBgmPlayer.stop()
        }
        if (::webViewManager.isInitialized) {
            val webView = webViewManager.webView
            // The WebView is detached and its chrome client cleared before destroy so no callbacks
            // reach this finishing activity.
            webViewManager.container.removeView(webView)
            webView.stopLoading()
            webView.setWebChromeClient(null)
            webView.destroy()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the newest one.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        if (::guandanBgmPlayer.isInitialized) {
            // Only pauses, leaving shouldPlay unchanged, so onResume restarts the music if it was
            // wanted.
            guandanBgmPlayer.mediaPlayer?.takeIf { it.isPlaying }?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (::guandanBgmPlayer.isInitialized && guandanBgmPlayer.shouldPlay) {
            guandanBgmPlayer.start()
        }
    }

    /**
     * Anchors the bottoms of the web container and the error panel either to the top of the nav
     * bar or to the parent's bottom. ConstraintLayout allows only one of these constraints at a
     * time, so the other is always unset. Re-assigning layoutParams triggers a new layout, and
     * requesting insets lets the insets listener recompute padding for the new arrangement.
     */
    fun applyBottomNavLayout(visible: Boolean) {
        bottomNavVisible = visible
        binding.bottomNav.visibility = if (visible) View.VISIBLE else View.GONE
        val errorRoot = binding.errorPanel.root
        for (view in listOf<ViewGroup>(binding.webContainer, errorRoot)) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            if (visible) {
                params.bottomToTop = binding.bottomNav.id
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            } else {
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            view.layoutParams = params
        }
        ViewCompat.requestApplyInsets(binding.root)
    }

    fun goHome() {
        // In the phone layout, the nav controller handles the home load and keeps the selected tab
        // in sync.
        if (usePhoneLayout) {
            bottomNavController.select(NavTab.HOME)
        } else {
            loadUrl("https://www.site.example/home")
        }
    }

    fun handleIntent(intent: Intent?) {
        val extraUrl = intent?.getStringExtra("extra_url")
        // Only non-blank https URLs on the app's own hosts are accepted; any other extra falls
        // through to the blank-page check below.
        if (extraUrl != null && !extraUrl.isBlank() && isOwnPage(extraUrl)) {
            errorView.hide()
            if (isNetworkAvailable()) {
                webViewManager.webView.loadUrl(extraUrl)
                updateOrientationForUrl(extraUrl)
                // updateOrientationForUrl has already run, so for a game URL the bar is hidden and
                // the tab sync is skipped.
                if (bottomNavVisible) {
                    bottomNavController.syncSelection(extraUrl)
                }
                return
            }
            errorView.show(ErrorType.NO_NETWORK)
            return
        }
        // Guards callers that might run before onCreate has created the WebView manager.
        if (!::webViewManager.isInitialized) {
            return
        }
        val url = webViewManager.webView.url
        // Goes home only when nothing has loaded yet, so an intent without a usable URL leaves an
        // existing page in place.
        if (url == null || url.isBlank()) {
            goHome()
        }
    }

    fun loadUrl(url: String) {
        // Any old error is hidden first; without a validated network the load is skipped and the
        // no-network panel is shown instead.
        errorView.hide()
        if (!isNetworkAvailable()) {
            errorView.show(ErrorType.NO_NETWORK)
            return
        }
        webViewManager.webView.loadUrl(url)
        updateOrientationForUrl(url)
    }

    fun showError(type: ErrorType) {
        // Hides the progress bar so it does not stay over the error panel after a failed load.
        binding.progressBar.visibility = View.GONE
        errorView.show(type)
    }

    fun updateOrientationForUrl(url: String?) {
        val isGame = GameUrlMatcher.isGameUrl(url)
        // Leaving a game page turns the music off for good, not just paused.
        if (::guandanBgmPlayer.isInitialized && !isGame) {
            guandanBgmPlayer.shouldPlay = false
            guandanBgmPlayer.stop()
        }
        if (isGame) {
            // Games run full screen in landscape without the bottom navigation
            applyBottomNavLayout(false)
            // The flag prevents repeated orientation requests while moving between game pages.
            if (!isLandscapeLocked) {
                isLandscapeLocked = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
            return
        }
        if (isLandscapeLocked) {
            isLandscapeLocked = false
            // UNSPECIFIED returns orientation to the system's choice and undoes the landscape
            // lock.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        // Restores the bar only on phone layouts; tablets keep it hidden.
        applyBottomNavLayout(usePhoneLayout)
    }

    // Phone layout: not a desk/car/TV device, not a large screen, and narrow or portrait
    private fun computePhoneLayout(): Boolean {
        val configuration = resources.configuration
        val uiModeType = configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        if (uiModeType == Configuration.UI_MODE_TYPE_DESK ||
            uiModeType == Configuration.UI_MODE_TYPE_CAR ||
            uiModeType == Configuration.UI_MODE_TYPE_TELEVISION
        ) {
            return false
        }
        // Example: smallestScreenWidthDp 720 returns false and 411 returns true; the tablet check
        // happens before the screen-size class test.
        val smallestWidth = configuration.smallestScreenWidthDp
        if (smallestWidth >= 600) {
            return false
        }
        val screenSize = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            return false
        }
        // A value of 0 means the width is unknown, so the decision falls to the pixel comparison
        // below; for example, 1080×2400 is portrait and counts as phone.
        if (smallestWidth in 1..599) {
            return true
        }
        val displayMetrics = resources.displayMetrics
        return displayMetrics.heightPixels > displayMetrics.widthPixels
    }

    // Only the app's own https pages open from an intent, as they run with the JS bridge
    private fun isOwnPage(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "https" && (uri.host == "www.site.example" || uri.host == "portal.example")
    }

    // Requires an active network with internet access that has been validated
    private fun isNetworkAvailable(): Boolean {
        // Any missing service, active network or capability object counts as offline.
        val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
