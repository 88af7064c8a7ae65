// Stand-in for androidx.fragment.app.Fragment: nothing of it is called.
package androidx.fragment.app;

public class Fragment {
}
