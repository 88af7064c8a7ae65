/*
 * The fragment is null-checked only after super(message) runs, because a Java constructor must
 * call super first. A null fragment still makes construction throw.
 */
package androidx.fragment.app.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * An unchecked exception that keeps the fragment it concerns alongside its message.
 */
public final class Violation extends RuntimeException {
    public final Fragment fragment;

    public Violation(Fragment fragment, String message) {
        super(message);

        Intrinsics.checkNotNullParameter(fragment, "fragment");

        this.fragment = fragment;
    }
}
