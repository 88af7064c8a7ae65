package ui

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import widget.ErrorPanel

// The main screen's bound views
class MainLayout(
    val root: ConstraintLayout,
    val bottomNav: BottomNavigationView,
    val errorPanel: ErrorPanel,
    val progressBar: ProgressBar,
    val webContainer: FrameLayout
)
