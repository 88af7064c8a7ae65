package a;

import android.window.OnBackInvokedCallback;

/**
 * Wraps the four back-gesture handlers (started, progressed, invoked, cancelled) in a platform
 * OnBackInvokedCallback built by z_2.
 */
public final class A_2 {
    public static final A_2 a = new A_2();

    public final OnBackInvokedCallback a(n1.l_2 onBackStarted, n1.l_2 onBackProgressed, n1.a_2 onBackInvoked,
            n1.a_2 onBackCancelled) {
        o1.f_2.e(onBackStarted, "onBackStarted");
        o1.f_2.e(onBackProgressed, "onBackProgressed");
        o1.f_2.e(onBackInvoked, "onBackInvoked");
        o1.f_2.e(onBackCancelled, "onBackCancelled");

        return new z_2(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
