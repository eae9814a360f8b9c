/*
 * Volley retry policy for requests: 10 s timeout and no retries unless given.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

public class RequestRetryPolicy extends DefaultRetryPolicy {
    public RequestRetryPolicy() {
        this(10000, 0, DEFAULT_BACKOFF_MULT);
    }

    public RequestRetryPolicy(int maxNumRetries) {
        this(10000, maxNumRetries, DEFAULT_BACKOFF_MULT);
    }

    public RequestRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
