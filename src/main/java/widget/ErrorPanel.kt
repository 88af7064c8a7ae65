package widget

import android.widget.LinearLayout

// The error panel's root, which holds its title, message and buttons
class ErrorPanel(val root: LinearLayout)
