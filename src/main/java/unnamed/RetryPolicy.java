/*
 * Volley retry policy that never retries. The timeout is fixed at 15000 ms unless one is given,
 * the retry count stays at zero, and retry rethrows the error at once.
 */
package unnamed;

import com.android.volley.VolleyError;

public class RetryPolicy implements RetryPolicyAlias {

    public int timeoutMs = 15000;

    public RetryPolicy() {

    }

    public RetryPolicy(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError { throw error; }

}
