// Stand-in for androidx.activity.Cancellable.
package a;

public interface c_2 {
    void cancel();
}
