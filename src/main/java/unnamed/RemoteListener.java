/*
 * Binder callback for connect and disconnect events; each call may raise RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteListener extends IInterface {
    void onConnected() throws RemoteException;

    void onDisconnected() throws RemoteException;
}
