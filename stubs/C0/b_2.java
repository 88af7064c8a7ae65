// Stand-in for androidx.appcompat.app.AlertDialog.Builder: b holds the params, b() builds an android.app.AlertDialog.
package C0;

import android.app.AlertDialog;
import android.content.Context;

public final class b_2 {
    public final g.b_2 b;

    public b_2(Context context) {
        this.b = new g.b_2(context);
    }

    public AlertDialog b() {
        return new AlertDialog.Builder(b.a).setTitle(b.d).setMessage(b.f).setPositiveButton(b.g, b.h)
                .setNegativeButton(b.i, null).create();
    }
}
