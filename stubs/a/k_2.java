// Stand-in for androidx.activity.result.ActivityResultRegistry as the app's permission launcher uses it: b maps each
// key to its request code, d holds the launched keys, and b(code, contract) asks for WRITE_EXTERNAL_STORAGE.
package a;

import android.Manifest;
import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class k_2 {
    public final LinkedHashMap<String, Integer> b = new LinkedHashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    private final HashMap<String, Function1<Boolean, Unit>> callbacks = new HashMap<>();
    private final Activity activity;

    public k_2(Activity activity) {
        this.activity = activity;
    }

    public c.g_2 register(String key, Y.E_2 contract, Function1<Boolean, Unit> callback) {
        b.put(key, b.size() + 1);
        callbacks.put(key, callback);
        return new c.g_2(this, key, contract);
    }

    public void b(int requestCode, Y.E_2 contract) {
        activity.requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public void dispatchResult(int requestCode, boolean granted) {
        for (Map.Entry<String, Integer> entry : b.entrySet()) {
            if (entry.getValue() == requestCode && d.remove(entry.getKey())) {
                callbacks.get(entry.getKey()).invoke(granted);
            }
        }
    }
}
