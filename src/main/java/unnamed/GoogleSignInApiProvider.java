/*
 * Builds sign-in clients and reports implied scopes, taking GoogleSignInOptions passed as plain
 * Object options.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

public final class GoogleSignInApiProvider extends ApiOptions.ClientBuilder
{
    @Override
    public final ApiOptions.ClientCallbacks buildClient(Context context, Looper looper, ConnectionCoordinator clientSettings, Object options, ApiClient.ConnectionCallbacks callbacks, ApiClient.ConnectionFailedListener connectionFailedListener)
    {
        // options is cast to GoogleSignInOptions, so any other type throws ClassCastException; a
        // null value passes the cast.
        return new SignInServiceClient(context, looper, clientSettings, (GoogleSignInOptions) options, callbacks, connectionFailedListener);
    }

    @Override
    public final List getImpliedScopes(Object options)
    {
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        // Null options give an empty list instead of calling N().
        if (signInOptions == null)
        {
            return Collections.emptyList();
        }
        else
        {
            return signInOptions.N();
        }
    }
}
