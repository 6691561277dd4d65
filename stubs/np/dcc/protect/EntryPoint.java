// Stand-in for np.dcc.protect.EntryPoint, the entry of a code protector that bound MainActivity's
// methods to a native library. That library is not part of the app and the methods now have Java
// bodies, so there is nothing left to load: stub() does nothing.
package np.dcc.protect;

public class EntryPoint {
    public static void stub(int id) {
    }
}
