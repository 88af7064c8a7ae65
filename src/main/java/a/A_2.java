package a;

import android.window.OnBackInvokedCallback;

/**
 * Wraps the four back-gesture handlers (started, progressed, invoked, cancelled) in a platform
 * OnBackInvokedCallback built by z_2.
 */
public final class A_2 {
    public static final A_2 a = new A_2();

    public final OnBackInvokedCallback a(kotlin.jvm.functions.Function1 onBackStarted, kotlin.jvm.functions.Function1 onBackProgressed, kotlin.jvm.functions.Function0 onBackInvoked,
            kotlin.jvm.functions.Function0 onBackCancelled) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBackStarted, "onBackStarted");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBackProgressed, "onBackProgressed");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBackInvoked, "onBackInvoked");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBackCancelled, "onBackCancelled");

        return new z_2(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
