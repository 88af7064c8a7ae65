/*
 * Click handler for the buttons of an ErrorView, where the index given at construction picks the
 * callback: 0 runs the view's retry action and every other index runs its home action.
 */
package app.ui.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

import ui.ErrorView;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int index;
    public final ErrorView owner;

    public DialogButtonClickListener(ErrorView dialog, int index) {
        this.index = index;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {

        switch (index) {
            case 0: {
                // The callback is read from the owner at click time, so one set after this
                // listener was built is still used; a null callback makes the click do nothing.
                final Function0 action = owner.getOnRetryClick();

                if (action != null) {
                    action.invoke();
                }

                return;
            }
            default: {
                final Function0 action = owner.getOnHomeClick();

                if (action != null) {
                    action.invoke();
                }

                return;
            }
        }
    }
}
