// Stand-in for androidx.activity.result.contract.ActivityResultContracts: the permission contract.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    /**
     * Empty here; androidx's contract builds the permission request and parses its result.
     */
    public static final class RequestPermission {
    }
}
