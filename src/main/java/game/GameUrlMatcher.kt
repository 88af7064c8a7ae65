/*
 * Decides from the parsed path alone, so host and query don't matter. The path "/games/x/"
 * matches, while "/games/" and "/games" don't.
 */
package game

import android.net.Uri

// A game page is /games/<game>; the /games list itself is not one
object GameUrlMatcher {
    fun isGameUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val path = Uri.parse(url.trim()).path ?: return false
        return path.startsWith("/games/") && path.removePrefix("/games/").trim('/').isNotEmpty()
    }
}
