/*
 * Chooses which copy of a module to load, based on the version numbers the loader reports.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

// Prefers the remote module and falls back to the local one
public final class DynamiteLoader implements DynamiteModule.VersionPolicy
{
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions moduleLoader) throws DynamiteModule.LoadingException
    {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.remoteVersion = moduleLoader.a(context, moduleName, true);
        // A nonzero remote version selects 1 and skips the local lookup.
        if(result.remoteVersion != 0)
        {
            result.selection = 1;
        }
        else
        {
            result.localVersion = moduleLoader.getLocalVersion(context, moduleName);
            // A nonzero local version selects -1. When both versions are zero, selection is never
            // set here.
            if(result.localVersion != 0)
            {
                result.selection = -1;
            }
        }

        return result;
    }
}
