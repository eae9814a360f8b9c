/*
 * Defines one remote step on a client that reports its outcome through a Boolean completion.
 */
package unnamed;

import android.os.RemoteException;

public abstract class RemoteOperation<A extends Br.b, L> {
    public abstract void a(A client, HO<Boolean> completion) throws RemoteException;
}
