/*
 * A one-argument Kotlin function object that takes a Resources and returns a boxed Boolean telling
 * whether its current configuration is in night mode.
 */
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Reports night mode: both undefined and "no" give false.
 */
public final class DarkModeDetector extends Lambda implements Function1 {
    public static final DarkModeDetector INSTANCE = new DarkModeDetector(1);

    public DarkModeDetector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        // An argument of the wrong type fails at this cast, before the null check runs.
        final Resources resources = (Resources) value;

        Intrinsics.checkNotNullParameter(resources, "resources");

        final Configuration configuration = resources.getConfiguration();

        boolean darkMode = false;

        // Only the night bits of uiMode are compared, so any other bits set in it are masked away.
        if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            darkMode = true;
        }

        return Boolean.valueOf(darkMode);
    }
}
