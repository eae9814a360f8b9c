/*
 * Adapts an ApiRequest callback to Runnable. The callback is fixed at construction, and each run
 * passes it to ApiRequestCallback.dispatch.
 */
package unnamed;

public final class ApiRequestRunnable implements Runnable {
    public final ApiRequest.ApiRequestCallback task;

    public ApiRequestRunnable(ApiRequest.ApiRequestCallback callback) {
        this.task = callback;
    }

    @Override
    public final void run() {
        ApiRequest.ApiRequestCallback.dispatch(this.task);
    }
}
