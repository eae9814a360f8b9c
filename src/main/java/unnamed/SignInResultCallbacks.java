/*
 * Binder interface that receives Google sign-in, sign-out and revoke results, each with a Status,
 * across a process boundary, which is why every method declares RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInResultCallbacks extends IInterface
{
	void onSignInResult(GoogleSignInAccount account, Status status) throws RemoteException;

	void onSignOutResult(Status status) throws RemoteException;

	void onRevokeResult(Status status) throws RemoteException;
}
