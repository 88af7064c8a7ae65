// Stand-in for androidx.fragment.app.Fragment: nothing of it is called.
package Y;

public class r_2 {
}
