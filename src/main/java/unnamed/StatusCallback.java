/*
 * Binder callback that completes the held pending result with the status it receives, casting the
 * result to BasePendingResult and the status to ApiResult.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** Passes the received status to the pending result. */
public final class StatusCallback extends SignInCallbackStub {
  public final ServiceOperation pendingResult;

  public StatusCallback(ServiceOperation result) {
    pendingResult = result;
  }

  @Override public final void onStatus(Status status) throws RemoteException {
    ((BasePendingResult) pendingResult).a((ApiResult) status);
  }
}
