// Stand-in for androidx.activity's enableEdgeToEdge: content drawn behind the system bars, whose colours come from
// the SystemBarStyle scrims (light or dark, as DarkModeDetector reports), with dark or light bar icons to match.
package androidx.activity

import android.graphics.Color
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.enableEdgeToEdge(
    statusBarStyle: SystemBarStyle = SystemBarStyle(Color.TRANSPARENT, Color.TRANSPARENT, DarkModeDetector.INSTANCE),
    navigationBarStyle: SystemBarStyle = SystemBarStyle(
        Color.argb(0xe6, 0xFF, 0xFF, 0xFF), Color.argb(0x80, 0x1b, 0x1b, 0x1b), DarkModeDetector.INSTANCE
    )
) {
    val dark = DarkModeDetector.INSTANCE.invoke(resources) as Boolean
    window.setDecorFitsSystemWindows(false)
    // androidx also turns off status-bar contrast enforcement on API 29 and later; this stub
    // leaves it as it is.
    window.statusBarColor = if (dark) statusBarStyle.darkScrim else statusBarStyle.lightScrim
    window.navigationBarColor = if (dark) navigationBarStyle.darkScrim else navigationBarStyle.lightScrim
    val lightBars = APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS
    window.decorView.windowInsetsController?.setSystemBarsAppearance(if (dark) 0 else lightBars, lightBars)
}
