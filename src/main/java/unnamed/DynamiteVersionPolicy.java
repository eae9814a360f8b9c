/*
 * Fills a result from the two values versions.a returns for the module, the second call passing
 * true. c becomes 0 when both are 0, 1 when b is at least a, and -1 otherwise. For example, a=4
 * and b=4 give 1, while a=4 and b=2 give -1.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy
        implements DynamiteModule.b
{
    @Override
    public final DynamiteModule.b.b_2 a(Context context, String moduleId, DynamiteModule.b.a versions)
            throws DynamiteModule.a
    {
        DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();
        result.a = versions.a(context, moduleId);
        result.b = versions.a(context, moduleId, true);
        if ((result.a == 0) && (result.b == 0))
        {
            result.c = 0;
            return result;
        }
        if (result.b >= result.a)
        {
            result.c = 1;
            return result;
        }
        result.c = -1;
        return result;
    }
}
