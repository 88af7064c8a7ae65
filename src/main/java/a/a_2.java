package a;

import android.window.BackEvent;

/**
 * BackEvent is platform API 34 and above, and every read or construction of it goes through this
 * singleton.
 */
public final class a_2 {
    public static final a_2 a = new a_2();

    public final float b(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        return backEvent.getProgress();
    }

    public final int c(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        return backEvent.getSwipeEdge();
    }

    public final float e(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        return backEvent.getTouchY();
    }

    public final float d(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        return backEvent.getTouchX();
    }

    /**
     * The argument order matches the BackEvent constructor: touch x, touch y, progress, then swipe
     * edge.
     */
    public final BackEvent a(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }
}
