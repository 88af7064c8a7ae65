package a;

/**
 * Ties a back callback to a lifecycle. The callback is added to the dispatcher on start, removed
 * on stop, and fully detached on destroy.
 */
public final class B_2 implements androidx.lifecycle.LifecycleEventObserver, c_2 {
    public final E_2 d;
    public final androidx.lifecycle.Lifecycle a;
    public final web.BackCallback b;
    public C_2 c;

    public B_2(E_2 dispatcher, androidx.lifecycle.Lifecycle lifecycle, web.BackCallback callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");

        this.d = dispatcher;
        this.a = lifecycle;
        this.b = callback;

        // Observation begins here. Nothing is added to the dispatcher until an ON_START event
        // arrives.
        lifecycle.addObserver(this);
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
            E_2 dispatcher = this.d;

            dispatcher.getClass();

            final web.BackCallback callback = this.b;

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");

            final kotlin.collections.ArrayDeque callbacks = dispatcher.b;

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
        } else if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
            final C_2 cancellable = this.c;

            if (cancellable != null) {
                cancellable.cancel();
            }
        } else if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    }

    @Override
    public final void cancel() {
        // Stops observing first, then drops any live registration. Clearing c means a repeat call
        // cancels nothing twice.
        this.a.removeObserver(this);

        final web.BackCallback callback = this.b;

        callback.cancellables.remove(this);

        final C_2 cancellable = this.c;

        if (cancellable != null) {
            cancellable.cancel();
        }

        this.c = null;
    }
}
