/*
 * Binder interface offering a version query plus add and remove operations on a wrapped object,
 * keyed by a code with an index or a flag. Every call can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSearchService extends IInterface {

    WrappedObject removeItem(WrappedObject recipe, String code, int index) throws RemoteException;

    WrappedObject addItem(WrappedObject recipe, String code, int index) throws RemoteException;

    int getVersion() throws RemoteException;

    int addItemCode(WrappedObject recipe, String code, boolean assignDes) throws RemoteException;

    int removeItemCode(WrappedObject recipe, String code, boolean assignDes) throws RemoteException;
}
