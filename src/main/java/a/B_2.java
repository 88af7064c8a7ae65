package a;

/**
 * Ties a back callback to a lifecycle. The callback is added to the dispatcher on start, removed
 * on stop, and fully detached on destroy.
 */
public final class B_2 implements androidx.lifecycle.r_2, c_2 {
    public final E_2 d;
    public final androidx.lifecycle.v_2 a;
    public final web.BackCallback b;
    public C_2 c;

    public B_2(E_2 dispatcher, androidx.lifecycle.v_2 lifecycle, web.BackCallback callback) {
        o1.f_2.e(callback, "onBackPressedCallback");

        this.d = dispatcher;
        this.a = lifecycle;
        this.b = callback;

        // Observation begins here. Nothing is added to the dispatcher until an ON_START event
        // arrives.
        lifecycle.a(this);
    }

    @Override
    public final void a(androidx.lifecycle.t_2 source, androidx.lifecycle.l_2 event) {
        if (event == androidx.lifecycle.l_2.ON_START) {
            E_2 dispatcher = this.d;

            dispatcher.getClass();

            final web.BackCallback callback = this.b;

            o1.f_2.e(callback, "onBackPressedCallback");

            final c1.e_2 callbacks = dispatcher.b;

            // Added last, so this is the newest callback in the dispatcher's list.
            callbacks.addLast(callback);

            final C_2 cancellable = new C_2(dispatcher, callback);

            callback.cancellables.add(cancellable);

            dispatcher.e();

            // This reference re-runs dispatcher.e() whenever the callback reports a change in its
            // enabled state.
            final D reference = new D(0, dispatcher, E_2.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 1);

            callback.enabledChangedCallback = reference;

            // Kept so ON_STOP undoes exactly this registration. A later ON_START creates a new
            // one.
            this.c = cancellable;
        } else if (event == androidx.lifecycle.l_2.ON_STOP) {
            final C_2 cancellable = this.c;

            if (cancellable != null) {
                cancellable.cancel();
            }
        } else if (event == androidx.lifecycle.l_2.ON_DESTROY) {
            cancel();
        }
    }

    @Override
    public final void cancel() {
        // Stops observing first, then drops any live registration. Clearing c means a repeat call
        // cancels nothing twice.
        this.a.f(this);

        final web.BackCallback callback = this.b;

        callback.cancellables.remove(this);

        final C_2 cancellable = this.c;

        if (cancellable != null) {
            cancellable.cancel();
        }

        this.c = null;
    }
}
