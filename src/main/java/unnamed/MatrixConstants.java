/*
 * Holds one shared identity Matrix built from IdentityMatrix when the class loads.
 */
package unnamed;

import android.graphics.Matrix;

public class MatrixConstants {
    public static final Matrix IDENTITY = new IdentityMatrix();
}
