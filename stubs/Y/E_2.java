// Stand-in for androidx.activity.result.contract.ActivityResultContracts.RequestPermission, made as E_2(2).
package Y;

public final class E_2 {
    public final int a;

    public E_2(int kind) {
        this.a = kind;
    }
}
