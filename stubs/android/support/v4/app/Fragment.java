// Stand-in for the support library's Fragment under its readable name: the same class as h.
package android.support.v4.app;

public class Fragment extends h {
}
