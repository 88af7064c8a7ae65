// Stand-in for androidx.core.content.ContextCompat: the platform permission check.
package B0;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    public static int j(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
