/*
 * Builds the client for this API by passing the supplied context, looper, settings and connection
 * listeners straight into a new ClientImpl.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Client builder that creates {@link ClientImpl} instances.
 */
public final class ClientFactory2 extends ApiOptions.ClientBuilder {
	@Override
	public final ApiOptions.ClientCallbacks createClient(Context context, Looper looper, ConnectionCoordinator settings,
	                                               Object objectOptions, ApiClient.ConnectionCallbacks connectionCallbacks,
	                                               ApiClient.ConnectionFailedListener connectionFailedListener) {
		// The options arrive untyped and must be a ClientOptions2.Options or null, otherwise this
		// cast throws ClassCastException.
		ClientOptions2.Options options = (ClientOptions2.Options) objectOptions;
		return new ClientImpl(context, looper, settings, options, connectionCallbacks, connectionFailedListener);
	}
}
