package Z;

import Y.r_2;

import o1.f_2;

/**
 * An unchecked exception that keeps the fragment it concerns alongside its message.
 */
public final class a_2 extends RuntimeException {
    public final r_2 a;

    public a_2(r_2 fragment, String message) {
        super(message);

        f_2.e(fragment, "fragment");

        this.a = fragment;
    }
}
