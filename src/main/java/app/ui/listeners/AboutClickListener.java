package app.ui.listeners;

import android.view.View;

/**
 * One listener class serves several views. The index picks the action, and any index other than 0,
 * 1 or 2 opens the home page.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final int index;
    public final com.fenvevik.app.ui.AboutActivity activity;

    public AboutClickListener(com.fenvevik.app.ui.AboutActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final com.fenvevik.app.ui.AboutActivity activity = this.activity;

        // Index 0 closes the screen. Indexes 1 and 2 open the privacy and terms pages in the
        // activity.
        switch (index) {
            case 0: {
                final int i = com.fenvevik.app.ui.AboutActivity.INIT_TRIGGER;

                activity.finish();

                return;
            }
            case 1: {
                final int i = com.fenvevik.app.ui.AboutActivity.INIT_TRIGGER;

                activity.openUrl("https://portal.example/privacy");

                return;
            }
            case 2: {
                final int i = com.fenvevik.app.ui.AboutActivity.INIT_TRIGGER;

                activity.openUrl("https://portal.example/terms");

                return;
            }
            default: {
                final int i = com.fenvevik.app.ui.AboutActivity.INIT_TRIGGER;

                activity.openUrl("https://portal.example/home");

                return;
            }
        }
    }
}
