/*
 * Binder interface that returns a version number and a CertificateInfo; both calls can throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ValidatorService extends IInterface {

    int getVersion() throws RemoteException;

    CertificateInfo getCertificate() throws RemoteException;

}
