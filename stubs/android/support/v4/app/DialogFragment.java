// Stand-in for the support library's DialogFragment under its readable name: the same class as g.
package android.support.v4.app;

public class DialogFragment extends g {
}
