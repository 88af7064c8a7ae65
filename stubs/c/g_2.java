// Stand-in for androidx.activity.result.ActivityResultLauncher as the registry makes it: its registry, key and contract.
package c;

public final class g_2 {
    public final a.k_2 i;
    public final String j;
    public final Y.E_2 k;

    public g_2(a.k_2 registry, String key, Y.E_2 contract) {
        this.i = registry;
        this.j = key;
        this.k = contract;
    }
}
