/*
 * A request that a caller starts with requestAlerts(token); onMessage(token) does the same.
 */
package unnamed;

public abstract class NetworkFetcher extends BaseRequest2 {

    public NetworkFetcher(Object tag) {
        super(tag);
    }

    public abstract void requestAlerts(String accessToken);

    @Override
    public void onMessage(String token) {
        requestAlerts(token);
    }
}
