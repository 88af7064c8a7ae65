package a;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Reports night mode. 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so both undefined and
 * "no" give false.
 */
public final class G_2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final G_2 b = new G_2(1);

    public G_2(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        final Resources resources = (Resources) value;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resources, "resources");

        final Configuration configuration = resources.getConfiguration();

        boolean z = false;

        if ((configuration.uiMode & 48) == 32) {
            z = true;
        }

        return Boolean.valueOf(z);
    }
}
