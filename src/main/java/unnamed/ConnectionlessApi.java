/*
 * Wraps a GoogleApi as an ApiMethod and passes context, looper, reads and writes straight through
 * to it, while setCallback does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Client that forwards calls straight to the given API without a connection.
 */
public final class ConnectionlessApi<O extends ApiInfo.ApiOptionsValue>  extends ApiMethod {
  public final GoogleApi<O> api;

  public ConnectionlessApi(GoogleApi<O> api) {
    super("Method is not supported by connectionless client. APIs supporting connectionless client" +
        " must not call this method.");
    this.api = api;
  }

  @Override
  public Context getContext() {
    return api.getContext();
  }

  @Override
  public Looper getLooper() {
    return api.getLooper();
  }

  @Override
  public void setCallback(ApiCallback arg) { }

  @Override
  public <A extends ApiInfo.Client, R extends ApiResult, T extends ApiRequest<R, A>> T doRead(
      T request) {
    // The wrapped api's return value is not used, and the same request object goes back to the
    // caller, so results are followed through the request itself.
    api.doRead(request);
    return request;
  }

  @Override
  public <A extends ApiInfo.Client, T extends ApiRequest<? extends ApiResult, A>> T doWrite(T request) {
    api.doWrite(request);
    return request;
  }

}
