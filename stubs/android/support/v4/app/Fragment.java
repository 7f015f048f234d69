// Stand-in for the Android Support Library's Fragment (not the real library): only the superclass
// that tstorev13.TStoreIAP extends; nothing of it is used.
package android.support.v4.app;

public class Fragment {
}
