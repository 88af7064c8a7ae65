// Stand-in for androidx.activity.result.ActivityResultLauncher as the registry makes it: its registry, key and contract.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Unlike androidx, this stub has no launch() or unregister().
 */
public final class ActivityResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContracts.RequestPermission contract;

    public ActivityResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContracts.RequestPermission contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
