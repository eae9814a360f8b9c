/*
 * Forwards each background-state change to the ApiRequest's handler as message 1 carrying the
 * boolean, so it is handled on that handler's thread.
 */
package unnamed;

public final class BackgroundStateForwarder implements BackgroundMonitor.Listener {
    public final ApiRequest service;

    public BackgroundStateForwarder(ApiRequest api) {
        this.service = api;
    }

    @Override
    public final void onBackgroundStateChanged(boolean backgroundState) {
        ApiRequest.getHandler(this.service).sendMessage(ApiRequest.getHandler(this.service).obtainMessage(1, Boolean.valueOf(backgroundState)));
    }
}
