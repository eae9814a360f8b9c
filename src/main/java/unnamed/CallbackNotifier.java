/*
 * Runnable wrapper that lets ApiRequest callback notification run wherever this runnable is
 * scheduled.
 */
package unnamed;

public final class CallbackNotifier implements Runnable {
  public final ApiRequest.ApiRequestCallback callback;

  public CallbackNotifier(ApiRequest.ApiRequestCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    ApiRequest.ApiRequestCallback.notifyCallback(callback);
  }
}
