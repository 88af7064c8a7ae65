/*
 * forItem and forUrl search the entries in declaration order and return null when no tab matches.
 */
package nav

import com.fenvevik.app.R

// The bottom bar's tabs, each with its menu item and page
enum class NavTab(val itemId: Int, val url: String) {
    HOME(R.id.nav_home, "https://www.site.example/home"),
    GAMES(R.id.nav_games, "https://www.site.example/games");

    companion object {
        fun forItem(itemId: Int): NavTab? = entries.firstOrNull { it.itemId == itemId }

        // The tab whose page the URL is, or is under
        fun forUrl(url: String): NavTab? = entries.firstOrNull {
            // A prefix counts only at a boundary: the tab URL exactly, or followed by '/', '?' or
            // '#'. The games URL plus "/x" is GAMES, while the games URL plus "x" matches no tab.
            url.startsWith(it.url) && (url.length == it.url.length || url[it.url.length] in "/?#")
        }
    }
}
