package Z;

import Y.r_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * An unchecked exception that keeps the fragment it concerns alongside its message.
 */
public final class a_2 extends RuntimeException {
    public final r_2 a;

    public a_2(r_2 fragment, String message) {
        super(message);

        Intrinsics.checkNotNullParameter(fragment, "fragment");

        this.a = fragment;
    }
}
