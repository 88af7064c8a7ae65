package a;

/**
 * Undoes one registration of a back callback with the dispatcher.
 */
public final class C_2 implements c_2 {
    public final E_2 b;
    public final web.BackCallback a;

    public C_2(E_2 dispatcher, web.BackCallback callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");

        this.b = dispatcher;
        this.a = callback;
    }

    @Override
    public final void cancel() {

        final E_2 dispatcher = this.b;

        final kotlin.collections.ArrayDeque callbacks = dispatcher.b;

        final web.BackCallback callback = this.a;

        callbacks.remove(callback);

        // If this callback is the dispatcher's current one, that slot is cleared too.
        if (kotlin.jvm.internal.Intrinsics.areEqual(dispatcher.c, callback)) {
            callback.getClass();

            dispatcher.c = null;
        }

        callback.cancellables.remove(this);

        final kotlin.jvm.functions.Function0 onEnabledChanged = callback.enabledChangedCallback;

        // Fires the enabled-change hook once, then drops it so later changes no longer reach the
        // dispatcher.
        if (onEnabledChanged != null) {
            onEnabledChanged.invoke();
        }

        callback.enabledChangedCallback = null;
    }
}
