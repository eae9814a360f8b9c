/*
 * Builder whose buildClient ignores the extra options object and creates a RemoteServiceClient
 * from the context, looper, settings and both connection listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ApiSpec.ApiBuilder {
    @Override
    public final ApiSpec.ApiClient buildClient(Context context, Looper looper, ClientConfiguration clientSettings, Object obj, ApiConnection.ConnectedCallback connectionCallbacks, ApiConnection.FailedListener onConnectionFailedListener) {
        return new RemoteServiceClient(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
