/*
 * Builds a snapshot of one back gesture from a BackEvent, reading each of the four values once
 * through the BackEventCompatApi34 singleton. The constructor does all the work, and toString only
 * formats the stored fields.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Copies touch position, progress and swipe edge out of the BackEvent at construction, so later
 * reads never touch the platform object.
 */
public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    /**
     * Kept as the platform's int edge constant, for example BackEvent.EDGE_LEFT, with no
     * conversion.
     */
    public final int swipeEdge;

    public BackEventCompat(BackEvent backEvent) {
        // A null event throws here, before any value is read.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        final BackEventCompatApi34 instance = BackEventCompatApi34.INSTANCE;

        this.touchX = instance.touchX(backEvent);
        this.touchY = instance.touchY(backEvent);
        this.progress = instance.progress(backEvent);
        this.swipeEdge = instance.swipeEdge(backEvent);
    }

    /**
     * Produces, for example, "BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}".
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("BackEventCompat{");
        sb.append("touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        sb.append(this.swipeEdge);
        sb.append("}");

        return sb.toString();
    }
}
