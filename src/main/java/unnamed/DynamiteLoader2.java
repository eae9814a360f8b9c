/*
 * Compares two numbers read through versions.a and records a choice in result.c: 0 when both are
 * 0, -1 when the first is at least the second, otherwise 1.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteLoader2 implements DynamiteModule.b {
    @Override // com.google.android.gms.dynamite.DynamiteModule.b
    public final DynamiteModule.b.b_2 a(Context context, String str, DynamiteModule.b.a versions) throws DynamiteModule.a {
        DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();
        result.a = versions.a(context, str);
        result.b = versions.a(context, str, true);
        if (result.a == 0 && result.b == 0) {
            result.c = 0;
        } else if (result.a >= result.b) {
            result.c = -1;
        } else {
            result.c = 1;
        }
        return result;
    }
}
