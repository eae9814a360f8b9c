/*
 * Base of the app's REST requests: a subclass builds its Volley request in onMessage from the
 * session token it is given (the URL from TSNetwork, the headers with that token) and queues it
 * under the owner's tag. Callers start it with a token (onMessage) or with the current session's
 * token (execute).
 */
package unnamed;

import com.ralnobex.MobileTrading.TSA;

public abstract class BaseRequest2 extends BaseRequest {

    public BaseRequest2(Object tag) {
        super(tag);
    }

    public abstract void onMessage(String token);

    public void execute() {
        onMessage(TSA.session.getAuthToken());
    }
}
