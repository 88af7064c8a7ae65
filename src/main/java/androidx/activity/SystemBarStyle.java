/*
 * Pairs the light and dark scrim colours as two final ints, set once by the constructor and never
 * changed afterwards.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;

    /**
     * An immutable holder for the two scrim colours, used in light and in dark mode.
     */
    public SystemBarStyle(int lightScrim, int darkScrim, Function1 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }
}
