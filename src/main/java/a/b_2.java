package a;

import android.window.BackEvent;

/**
 * Copies touch position, progress and swipe edge out of the BackEvent at construction, so later
 * reads never touch the platform object.
 */
public final class b_2 {
    public final float a_3;
    public final float b;
    public final float c;
    public final int d;

    public b_2(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        final a_2 instance = a_2.a;

        this.a_3 = instance.d(backEvent);
        this.b = instance.e(backEvent);
        this.c = instance.b(backEvent);
        this.d = instance.c(backEvent);
    }

    /**
     * Produces, for example, "BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}".
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("BackEventCompat{");
        sb.append("touchX=");
        sb.append(this.a_3);
        sb.append(", touchY=");
        sb.append(this.b);
        sb.append(", progress=");
        sb.append(this.c);
        sb.append(", swipeEdge=");
        sb.append(this.d);
        sb.append("}");

        return sb.toString();
    }
}
