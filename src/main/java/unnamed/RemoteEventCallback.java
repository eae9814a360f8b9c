/*
 * Binder interface receiving an event id; each call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteEventCallback extends IInterface {

    void onEvent(int eventId) throws RemoteException;

}
