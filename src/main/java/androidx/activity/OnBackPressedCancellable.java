/*
 * Undoes one ON_START registration made by LifecycleOnBackPressedCancellable. cancel() takes the
 * callback out of the dispatcher's deque, clears the dispatcher's in-progress slot if it holds
 * that callback, and drops itself from the callback's list. It then runs the enabled-change hook
 * and drops it.
 */
package androidx.activity;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Undoes one registration of a back callback with the dispatcher.
 */
public final class OnBackPressedCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackPressedCallback onBackPressedCallback;

    public OnBackPressedCancellable(OnBackPressedDispatcher dispatcher, OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");

        this.dispatcher = dispatcher;
        this.onBackPressedCallback = callback;
    }

    @Override
    public final void cancel() {
        final ArrayDeque callbacks = dispatcher.onBackPressedCallbacks;

        final OnBackPressedCallback callback = this.onBackPressedCallback;

        // A callback that was already removed leaves the deque as it was, so a repeated cancel()
        // passes through this step.
        callbacks.remove(callback);

        // If this callback is the dispatcher's current one, that slot is cleared too.
        if (Intrinsics.areEqual(dispatcher.inProgressCallback, callback)) {
            callback.getClass();

            dispatcher.inProgressCallback = null;
        }

        callback.cancellables.remove(this);

        final Function0 onEnabledChanged = callback.enabledChangedCallback;

        // Fires the enabled-change hook once, then drops it so later changes no longer reach the
        // dispatcher.
        if (onEnabledChanged != null) {
            // Runs after the deque removal, so updateEnabledCallbacks() sees the deque without
            // this callback.
            onEnabledChanged.invoke();
        }

        callback.enabledChangedCallback = null;
    }
}
