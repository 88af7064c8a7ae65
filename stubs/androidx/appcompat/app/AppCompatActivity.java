// Stand-in for androidx.appcompat.app.AppCompatActivity (with the parts of androidx.activity.ComponentActivity that
// the app uses): a Lifecycle moved through the activity's callbacks, the back dispatcher and the result registry.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AppCompatActivity extends Activity implements LifecycleOwner {
    private final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Any observer that is not a LifecycleEventObserver throws ClassCastException here,
            // unlike the library's registry, which also takes DefaultLifecycleObserver and other
            // observer kinds.
            final LifecycleEventObserver added = (LifecycleEventObserver) observer;
            // Adding the same observer twice keeps both entries, so it gets each event twice; the
            // library's registry ignores the second add.
            observers.add(added);
            // An observer added late is brought up to the current state one event at a time.
            Lifecycle.State reached = Lifecycle.State.INITIALIZED;
            while (reached.compareTo(state) < 0 && observers.contains(added)) {
                final Lifecycle.Event event = Lifecycle.Event.upFrom(reached);
                added.onStateChanged(AppCompatActivity.this, event);
                reached = event.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }
    };
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(this, this::finish);
    private final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    /**
     * Only the permission-request contract with a Kotlin callback is taken, where the library
     * accepts any ActivityResultContract with an ActivityResultCallback.
     */
    public final ActivityResultLauncher registerForActivityResult(ActivityResultContracts.RequestPermission contract,
            Function1<Boolean, Unit> callback) {
        return activityResultRegistry.register("activity_rq#" + activityResultRegistry.keyToRc.size(), contract, callback);
    }

    private void move(Lifecycle.Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            if (observers.contains(observer)) {
                observer.onStateChanged(this, event);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        move(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        move(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        move(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        move(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        move(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        move(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        activityResultRegistry.dispatchResult(requestCode,
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
