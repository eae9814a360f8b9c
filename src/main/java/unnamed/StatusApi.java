/*
 * checkStatus wraps the client in a StatusCall bound to this api and returns what the client's
 * execute yields.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusApi implements StatusOperations {

    @Override
    public final ResultHandle<Status> checkStatus(final ApiClient clientToken) {

        return clientToken.execute(new StatusCall(this, clientToken));
    }
}
