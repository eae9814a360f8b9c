/*
 * Volley retry policy whose initial timeout can be changed after construction.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

public class RetryPolicy2 extends DefaultRetryPolicy {
    /**
     * The timeout Volley reads through getCurrentTimeout. It starts at the initial timeout,
     * setTimeout can replace it, and it grows on each retry.
     */
    private int timeoutMs;

    public RetryPolicy2() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public RetryPolicy2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
        this.timeoutMs = initialTimeoutMs;
    }

    public void setTimeout(long timeoutMs) {
        // The value is narrowed to int, so anything above Integer.MAX_VALUE wraps around.
        this.timeoutMs = (int) timeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        super.retry(error);
        // super.retry throws once no attempts remain, so the timeout grows only for a real retry:
        // 10000 ms with multiplier 1 becomes 20000 ms.
        timeoutMs += (int) (timeoutMs * getBackoffMultiplier());
    }
}
