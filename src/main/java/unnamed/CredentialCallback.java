/*
 * A Binder interface for credential requests. A result arrives as a Status alone, a Status with a
 * Credential, or a Status with a string, and each call may throw RemoteException across the
 * process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public interface CredentialCallback extends IInterface {
    void onCredentialResult(Status status, Credential credential) throws RemoteException;

    void onStatus(Status status) throws RemoteException;

    void onStringResult(Status status, String str) throws RemoteException;
}
