/*
 * Click handler for the about screen whose action is fixed by the index given at construction.
 * Index 0 closes the activity, 1 and 2 each open a fixed page through the activity's openUrl, and
 * any other index opens a default page.
 */
package app.ui.listeners;

import android.view.View;

import com.fenvevik.app.ui.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final int index;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                activity.finish();

                return;
            }
            case 1: {
                activity.openUrl("https://portal.example/privacy");

                return;
            }
            case 2: {
                activity.openUrl("https://portal.example/terms");

                return;
            }
            // Any index other than 0, 1 or 2, including negative ones, lands here.
            default: {
                activity.openUrl("https://portal.example/home");

                return;
            }
        }
    }
}
