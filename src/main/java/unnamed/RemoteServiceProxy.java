/*
 * Client side of a Binder interface. obtainRequestParcel starts a request stamped with the
 * interface descriptor, and the caller writes its arguments into it. transactAndCheck then sends
 * the request and rethrows any exception the remote side reported.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
  public final IBinder remote;
  public final String descriptor;

  public RemoteServiceProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  public final Parcel obtainRequestParcel() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }

  public final void transactAndCheck(int method, Parcel request) throws RemoteException {
    Parcel response = Parcel.obtain();
    try {
      remote.transact(method, request, response, 0);
      response.readException();
    } finally {
      request.recycle();
      response.recycle();
    }
  }
}
