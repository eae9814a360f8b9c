/*
 * Binder interface with two deliverResult overloads, told apart by the second parameter's type;
 * each may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {
    void deliverResult(CredentialCallback args, CredentialOperation callback)
            throws RemoteException;
    void deliverResult(CredentialCallback args, CredentialQuery dismissed)
            throws RemoteException;
}
