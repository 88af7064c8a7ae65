package app.ui.listeners;

import android.view.View;

import dialogs.ButtonDialog;

import web.WebViewProvider;

/**
 * Index 0 runs the dialog's primary action. Every other index runs the secondary one.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int index;
    public final ButtonDialog owner;

    public DialogButtonClickListener(ButtonDialog dialog, int index) {
        this.index = index;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {

        switch (index) {
            case 0: {
                final WebViewProvider action = ((WebViewProvider) owner.primaryAction);

                // Either action may be null, and then the click does nothing.
                if (action != null) {
                    action.get();
                }

                return;
            }
            default: {
                final WebViewProvider action = ((WebViewProvider) owner.secondaryAction);

                if (action != null) {
                    action.get();
                }

                return;
            }
        }
    }
}
