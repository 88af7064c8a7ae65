// Stand-in for androidx.core.view.ViewCompat's insets calls, handed on to View's own.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    /**
     * Takes the platform listener, where the library takes its own OnApplyWindowInsetsListener
     * working on WindowInsetsCompat.
     */
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
