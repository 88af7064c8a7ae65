// Stand-in for androidx.appcompat.app.AlertDialog's Builder: P holds the params, create() builds an
// android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

public final class AlertDialog {
    public static final class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            this.P = new AlertController.AlertParams(context);
        }

        public android.app.AlertDialog create() {
            // The negative button always gets a null listener, so clicking it only dismisses the
            // dialog.
            return new android.app.AlertDialog.Builder(P.mContext).setTitle(P.mTitle).setMessage(P.mMessage)
                    .setPositiveButton(P.mPositiveButtonText, P.mPositiveButtonListener)
                    .setNegativeButton(P.mNegativeButtonText, null).create();
        }
    }
}
