// Stand-in for androidx.activity's enableEdgeToEdge: content drawn behind the system bars, whose colours come from
// the a.H_2 styles (a in light mode, b in dark mode, as a.G_2 reports), with dark or light bar icons to match.
package androidx.activity

import a.G_2
import a.H_2
import android.graphics.Color
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.enableEdgeToEdge(
    statusBarStyle: H_2 = H_2(Color.TRANSPARENT, Color.TRANSPARENT, G_2.b),
    navigationBarStyle: H_2 = H_2(Color.argb(0xe6, 0xFF, 0xFF, 0xFF), Color.argb(0x80, 0x1b, 0x1b, 0x1b), G_2.b)
) {
    val dark = G_2.b.invoke(resources) as Boolean
    window.setDecorFitsSystemWindows(false)
    window.statusBarColor = if (dark) statusBarStyle.b else statusBarStyle.a
    window.navigationBarColor = if (dark) navigationBarStyle.b else navigationBarStyle.a
    val lightBars = APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS
    window.decorView.windowInsetsController?.setSystemBarsAppearance(if (dark) 0 else lightBars, lightBars)
}
