// Stand-in for androidx.activity.result.ActivityResultRegistry as the app's permission launcher uses it: keyToRc
// maps each key to its request code, launchedKeys holds the launched keys, and onLaunch(code, contract) asks for
// WRITE_EXTERNAL_STORAGE.
package androidx.activity.result;

import android.Manifest;
import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityResultRegistry {
    public final LinkedHashMap<String, Integer> keyToRc = new LinkedHashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    private final HashMap<String, Function1<Boolean, Unit>> callbacks = new HashMap<>();
    private final Activity activity;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public ActivityResultLauncher register(String key, ActivityResultContracts.RequestPermission contract,
            Function1<Boolean, Unit> callback) {
        // androidx picks a random request code per key and keeps it if the key is registered
        // again; this stub numbers keys 1, 2, 3 in order and renumbers a repeated key.
        keyToRc.put(key, keyToRc.size() + 1);
        callbacks.put(key, callback);
        return new ActivityResultLauncher(this, key, contract);
    }

    public void onLaunch(int requestCode, ActivityResultContracts.RequestPermission contract) {
        activity.requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public void dispatchResult(int requestCode, boolean granted) {
        for (Map.Entry<String, Integer> entry : keyToRc.entrySet()) {
            if (entry.getValue() == requestCode && launchedKeys.remove(entry.getKey())) {
                callbacks.get(entry.getKey()).invoke(granted);
            }
        }
    }
}
