/*
 * A shared singleton that null-checks every handler and then builds the platform callback in one
 * step. The two Function1 handlers take one argument each, and the two Function0 handlers take
 * none. A missing handler therefore fails at creation time, not during a gesture.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the four back-gesture handlers (started, progressed, invoked, cancelled) in a platform
 * OnBackInvokedCallback built by BackAnimationCallback.
 */
public final class OnBackPressedDispatcherApi34 {
    public static final OnBackPressedDispatcherApi34 INSTANCE = new OnBackPressedDispatcherApi34();

    public final OnBackInvokedCallback createOnBackAnimationCallback(Function1 onBackStarted, Function1 onBackProgressed, Function0 onBackInvoked,
            Function0 onBackCancelled) {
        Intrinsics.checkNotNullParameter(onBackStarted, "onBackStarted");
        Intrinsics.checkNotNullParameter(onBackProgressed, "onBackProgressed");
        Intrinsics.checkNotNullParameter(onBackInvoked, "onBackInvoked");
        Intrinsics.checkNotNullParameter(onBackCancelled, "onBackCancelled");

        // The handlers are passed on in the same order they were received.
        return new BackAnimationCallback(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
