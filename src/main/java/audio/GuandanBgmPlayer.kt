/*
 * Creates a MediaPlayer lazily on start() and reuses it until stop(). stop() releases the player
 * and clears the field, so the next start() builds a new one.
 */
package audio

import android.content.Context
import android.media.MediaPlayer
import com.fenvevik.app.R

// Background music for game pages, played on a loop while the page wants it
class GuandanBgmPlayer(private val context: Context) {
    var mediaPlayer: MediaPlayer? = null
    var shouldPlay = false

    fun start() {
        // If MediaPlayer.create returns null, mediaPlayer stays null and start() returns without
        // playing.
        val player = mediaPlayer ?: MediaPlayer.create(context, R.raw.guandan_bgm)?.also {
            it.isLooping = true
            mediaPlayer = it
        } ?: return
        player.start()
    }

    fun stop() {
        mediaPlayer?.let {
            it.stop()
            it.release()
        }
        mediaPlayer = null
    }
}
