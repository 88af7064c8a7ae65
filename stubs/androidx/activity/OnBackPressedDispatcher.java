// Stand-in for androidx.activity.OnBackPressedDispatcher, joined to LifecycleOnBackPressedCancellable,
// OnBackPressedCancellable and UpdateEnabledCallbacksReference, which do the registering: the callbacks in
// onBackPressedCallbacks, the one whose back gesture is in progress in inProgressCallback, and on API 33+ a callback
// registered with the window while an enabled callback exists (on 34+ the one that OnBackPressedDispatcherApi34 builds).
package androidx.activity;

import android.app.Activity;
import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;

public final class OnBackPressedDispatcher {
    public final ArrayDeque<OnBackPressedCallback> onBackPressedCallbacks = new ArrayDeque<>();
    public OnBackPressedCallback inProgressCallback;
    private final Activity activity;
    private final Runnable fallback;
    private OnBackInvokedCallback windowCallback;
    private boolean registered;

    public OnBackPressedDispatcher(Activity activity, Runnable fallback) {
        this.activity = activity;
        this.fallback = fallback;
    }

    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        final Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            callback.cancellables.add(new LifecycleOnBackPressedCancellable(this, lifecycle, callback));
        }
    }

    /**
     * Unlike androidx, no onHasEnabledCallbacksChanged listener is told of changes here.
     */
    public void updateEnabledCallbacks() {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        if (windowCallback == null) {
            // androidx passes back start, progress and cancel on to the callback's
            // handleOnBackStarted, handleOnBackProgressed and handleOnBackCancelled; this stub
            // only records or clears the callback in progress and drops progress events.
            windowCallback = Build.VERSION.SDK_INT >= 34
                    ? OnBackPressedDispatcherApi34.INSTANCE.createOnBackAnimationCallback(event -> {
                        inProgressCallback = newestEnabled();
                        return Unit.INSTANCE;
                    }, event -> Unit.INSTANCE, () -> {
                        onBackPressed();
                        return Unit.INSTANCE;
                    }, () -> {
                        inProgressCallback = null;
                        return Unit.INSTANCE;
                    })
                    : this::onBackPressed;
        }
        final boolean enabled = newestEnabled() != null;
        final OnBackInvokedDispatcher dispatcher = activity.getOnBackInvokedDispatcher();
        if (enabled && !registered) {
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, windowCallback);
        } else if (!enabled && registered) {
            dispatcher.unregisterOnBackInvokedCallback(windowCallback);
        }
        registered = enabled;
    }

    public void onBackPressed() {
        final OnBackPressedCallback callback = inProgressCallback != null ? inProgressCallback : newestEnabled();
        inProgressCallback = null;
        if (callback != null) {
            callback.handleOnBackPressed();
        } else {
            fallback.run();
        }
    }

    private OnBackPressedCallback newestEnabled() {
        for (ListIterator<OnBackPressedCallback> it = onBackPressedCallbacks.listIterator(onBackPressedCallbacks.size());
                it.hasPrevious(); ) {
            final OnBackPressedCallback callback = it.previous();
            if (callback.isEnabled()) {
                return callback;
            }
        }
        return null;
    }
}
