/*
 * Runs on lifecycle events once the constructor subscribes it. Each ON_START appends the callback
 * to the dispatcher's deque, records a fresh OnBackPressedCancellable on the callback, refreshes
 * the enabled state and installs an UpdateEnabledCallbacksReference as the callback's
 * enabled-change hook. currentCancellable holds that registration until ON_STOP cancels it or
 * ON_DESTROY runs cancel().
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;

/**
 * Ties a back callback to a lifecycle. The callback is added to the dispatcher on start, removed
 * on stop, and fully detached on destroy.
 */
public final class LifecycleOnBackPressedCancellable implements LifecycleEventObserver, Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final Lifecycle lifecycle;
    public final OnBackPressedCallback onBackPressedCallback;
    /**
     * Null before the first ON_START and after cancel(). After ON_STOP it still points at the
     * registration that was just cancelled.
     */
    public OnBackPressedCancellable currentCancellable;

    public LifecycleOnBackPressedCancellable(OnBackPressedDispatcher dispatcher, Lifecycle lifecycle, OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");

        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.onBackPressedCallback = callback;

        // Observation begins here. Nothing is added to the dispatcher until an ON_START event
        // arrives.
        lifecycle.addObserver(this);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Throws if dispatcher is null, before anything is registered.
            dispatcher.getClass();

            final OnBackPressedCallback callback = this.onBackPressedCallback;

            Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");

            final ArrayDeque callbacks = dispatcher.onBackPressedCallbacks;

            // Added last, so this is the newest callback in the dispatcher's list.
            callbacks.addLast(callback);

            final OnBackPressedCancellable cancellable = new OnBackPressedCancellable(dispatcher, callback);

            // OnBackPressedCancellable.cancel() removes itself from this same list, so the list
            // tracks registrations that have not yet been cancelled.
            callback.cancellables.add(cancellable);

            // Runs after the append, so the recomputation sees the new callback in the deque.
            dispatcher.updateEnabledCallbacks();

            // This reference re-runs dispatcher.updateEnabledCallbacks() whenever the callback
            // reports a change in its enabled state.
            final UpdateEnabledCallbacksReference reference = new UpdateEnabledCallbacksReference(0, dispatcher, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 1);

            // Set only after the registration exists. OnBackPressedCancellable.cancel() fires this
            // hook once and then clears it.
            callback.enabledChangedCallback = reference;

            // Kept so ON_STOP undoes exactly this registration. A later ON_START creates a new
            // one.
            this.currentCancellable = cancellable;
        } else if (event == Lifecycle.Event.ON_STOP) {
            final OnBackPressedCancellable cancellable = this.currentCancellable;

            if (cancellable != null) {
                // Removes the callback from the dispatcher but keeps observing, so a later
                // ON_START can register it again.
                cancellable.cancel();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    }

    @Override
    public final void cancel() {
        // Stops observing first, then drops any live registration. Clearing currentCancellable
        // means a repeat call cancels nothing twice.
        this.lifecycle.removeObserver(this);

        final OnBackPressedCallback callback = this.onBackPressedCallback;

        callback.cancellables.remove(this);

        final OnBackPressedCancellable cancellable = this.currentCancellable;

        if (cancellable != null) {
            cancellable.cancel();
        }

        this.currentCancellable = null;
    }
}
