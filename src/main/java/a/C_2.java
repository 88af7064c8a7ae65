package a;

/**
 * Undoes one registration of a back callback with the dispatcher.
 */
public final class C_2 implements c_2 {
    public final E_2 b;
    public final web.BackCallback a;

    public C_2(E_2 dispatcher, web.BackCallback callback) {
        o1.f_2.e(callback, "onBackPressedCallback");

        this.b = dispatcher;
        this.a = callback;
    }

    @Override
    public final void cancel() {

        final E_2 dispatcher = this.b;

        final c1.e_2 callbacks = dispatcher.b;

        final web.BackCallback callback = this.a;

        callbacks.remove(callback);

        // If this callback is the dispatcher's current one, that slot is cleared too.
        if (o1.f_2.a(dispatcher.c, callback)) {
            callback.getClass();

            dispatcher.c = null;
        }

        callback.cancellables.remove(this);

        final n1.a_2 onEnabledChanged = callback.enabledChangedCallback;

        // Fires the enabled-change hook once, then drops it so later changes no longer reach the
        // dispatcher.
        if (onEnabledChanged != null) {
            onEnabledChanged.a();
        }

        callback.enabledChangedCallback = null;
    }
}
