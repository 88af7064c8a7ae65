/*
 * Test helpers that set the emulated network state and start MainActivity, then read back what its
 * WebView was last told to load; tests call online() before launch() so the activity starts with
 * the chosen connectivity.
 */
package com.fenvevik.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

// The host's part of a device: a validated network with internet access, then MainActivity from the launcher intent
object Device {
    /**
     * With online false the capabilities stay empty, so the active network has neither internet
     * nor validated, which the offline test treats as no network.
     */
    fun online(online: Boolean = true) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun launch(extraUrl: String? = null): ActivityController<MainActivity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        if (extraUrl != null) intent.putExtra("extra_url", extraUrl)
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Null when the WebView was never asked to load anything, as when the device is offline.
     */
    fun loadedUrl(activity: MainActivity): String? = shadowOf(activity.webViewManager.webView).lastLoadedUrl
}
