// Stand-in for the support library's Fragment: the framework's android.app.Fragment, whose
// callbacks and accessors have the same names.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
