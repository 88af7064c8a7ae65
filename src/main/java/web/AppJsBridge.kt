/*
 * Each method only posts a task to the main-thread Handler and returns, so the page never waits
 * for the work. playBgm and stopBgm set bgmPlayer.shouldPlay before starting or stopping, which
 * keeps the flag in step with the page's last request.
 */
package web

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import audio.GuandanBgmPlayer

// The page's calls into the app, as the FenvevikApp object; they arrive off the main thread and run on it
class AppJsBridge(private val onGoHome: () -> Unit, private val bgmPlayer: GuandanBgmPlayer) {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun goHome() {
        mainHandler.post { onGoHome() }
    }

    @JavascriptInterface
    fun playBgm() {
        mainHandler.post {
            bgmPlayer.shouldPlay = true
            bgmPlayer.start()
        }
    }

    @JavascriptInterface
    fun stopBgm() {
        mainHandler.post {
            bgmPlayer.shouldPlay = false
            bgmPlayer.stop()
        }
    }
}
