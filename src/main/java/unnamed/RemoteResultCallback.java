/*
 * IInterface type whose single call passes GmsCallbacks and a ServiceRequest and may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface {
    void notifyResult(GmsCallbacks gmscallbacks, ServiceRequest serviceRequest) throws RemoteException;
}
