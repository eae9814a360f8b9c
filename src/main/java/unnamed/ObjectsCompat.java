/*
 * Equality and hashing helpers that use java.util.Objects on KitKat and later and equivalent
 * manual code on earlier versions, so results are the same on every version.
 */
package unnamed;

import java.util.Arrays;

public class ObjectsCompat {
    public static boolean objectsEqual(Object a, Object b) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            return java.util.Objects.equals(a, b);
        }
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hashObjects(Object... objects) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            return java.util.Objects.hash(objects);
        }
        // For a null array, Arrays.hashCode returns 0.
        return Arrays.hashCode(objects);
    }
}
