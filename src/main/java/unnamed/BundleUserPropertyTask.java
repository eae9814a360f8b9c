/*
 * Queues a call that sends a bundle of conditional user property data to the analytics service.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class BundleUserPropertyTask extends AnalyticsClient.RemoteTask {
	public final AnalyticsClient owner;
	public final Bundle bundle;

	public BundleUserPropertyTask(AnalyticsClient client, Bundle bundle) {
		client.super();
		owner = client;
		this.bundle = bundle;
	}

	@Override
	public final void execute() throws RemoteException {
		// Passes the timestamp field inherited from RemoteTask.
		AnalyticsClient.serviceOf(owner).setConditionalUserProperty(bundle, timestamp);
	}
}
