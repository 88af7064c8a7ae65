// Stand-in for androidx.viewbinding.ViewBindings: finds a view among root's children by id.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        if (root instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Only direct children match here; the library also searches their descendants.
                if (group.getChildAt(i).getId() == id) {
                    return (T) group.getChildAt(i);
                }
            }
        }
        return null;
    }
}
