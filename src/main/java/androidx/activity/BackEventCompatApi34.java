/*
 * Gives one shared instance through which BackEvent values are read field by field and new
 * BackEvent objects are built. Each getter rejects a null event and then returns the matching
 * platform getter's value unchanged, which is how BackEventCompat fills its fields.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * BackEvent is platform API 34 and above, and every read or construction of it goes through this
 * singleton.
 */
public final class BackEventCompatApi34 {
    /**
     * The class holds no state, so this single instance can serve every caller.
     */
    public static final BackEventCompatApi34 INSTANCE = new BackEventCompatApi34();

    public final float progress(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        return backEvent.getProgress();
    }

    public final int swipeEdge(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        return backEvent.getSwipeEdge();
    }

    public final float touchY(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        return backEvent.getTouchY();
    }

    public final float touchX(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        return backEvent.getTouchX();
    }

    /**
     * The argument order matches the BackEvent constructor: touch x, touch y, progress, then swipe
     * edge.
     */
    public final BackEvent createOnBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
        // Values pass through as given, so the accepted ranges are whatever the platform
        // constructor allows.
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }
}
