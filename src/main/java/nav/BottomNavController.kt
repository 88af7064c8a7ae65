/*
 * select() and syncSelection() both set selectedItemId. syncSelection raises syncing around that
 * change, so if onItemSelected is called back during it, the tab is marked without navigating. An
 * unknown item id returns false, and an unknown URL leaves the selection as it is.
 */
package nav

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

// Selecting a tab loads its page; syncing only marks the tab that a loaded page belongs to
class BottomNavController(private val bottomNav: BottomNavigationView, private val navigate: (String) -> Unit) {
    private var syncing = false

    fun select(tab: NavTab) {
        bottomNav.selectedItemId = tab.itemId
    }

    fun onItemSelected(item: MenuItem): Boolean {
        val tab = NavTab.forItem(item.itemId) ?: return false
        if (!syncing) navigate(tab.url)
        return true
    }

    fun syncSelection(url: String) {
        val tab = NavTab.forUrl(url) ?: return
        syncing = true
        bottomNav.selectedItemId = tab.itemId
        syncing = false
    }
}
