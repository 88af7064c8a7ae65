// Stand-in for androidx.appcompat.app.AlertController's AlertParams: context, title, message and the two buttons.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertController {
    /**
     * Unlike androidx, these params hold no icon, items, view or negative-button listener.
     */
    public static final class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }
}
