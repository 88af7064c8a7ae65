// Stand-in for androidx.activity.OnBackPressedDispatcher, joined to the first commit's B_2, C_2 and D, which do the
// registering: the callbacks in b, the one whose back gesture is in progress in c, and on API 33+ a callback
// registered with the window while an enabled callback exists (on 34+ the one that A_2 builds).
package a;

import android.app.Activity;
import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;

import web.BackCallback;

public final class E_2 {
    public final ArrayDeque<BackCallback> b = new ArrayDeque<>();
    public BackCallback c;
    private final Activity activity;
    private final Runnable fallback;
    private OnBackInvokedCallback windowCallback;
    private boolean registered;

    public E_2(Activity activity, Runnable fallback) {
        this.activity = activity;
        this.fallback = fallback;
    }

    public void addCallback(LifecycleOwner owner, BackCallback callback) {
        final Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            callback.cancellables.add(new B_2(this, lifecycle, callback));
        }
    }

    public void e() {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        if (windowCallback == null) {
            windowCallback = Build.VERSION.SDK_INT >= 34
                    ? A_2.a.a(event -> {
                        c = newestEnabled();
                        return Unit.INSTANCE;
                    }, event -> Unit.INSTANCE, () -> {
                        onBackPressed();
                        return Unit.INSTANCE;
                    }, () -> {
                        c = null;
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
        final BackCallback callback = c != null ? c : newestEnabled();
        c = null;
        if (callback != null) {
            callback.handleOnBackPressed();
        } else {
            fallback.run();
        }
    }

    private BackCallback newestEnabled() {
        for (ListIterator<BackCallback> it = b.listIterator(b.size()); it.hasPrevious(); ) {
            final BackCallback callback = it.previous();
            if (callback.isEnabled()) {
                return callback;
            }
        }
        return null;
    }
}
