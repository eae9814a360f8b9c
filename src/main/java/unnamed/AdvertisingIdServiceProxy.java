/*
 * Client-side Binder proxy for the advertising id service, identified by the interface descriptor
 * passed to BaseBinderProxy. Each call obtains a request parcel, transacts with a fixed code and
 * reads one typed value from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseBinderProxy implements AdvertisingIdService {
    public AdvertisingIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // Uses transaction code 1. The reply is recycled once its string is read, so it must not
        // be touched afterwards.
        Parcel reply = transact(1, obtainAndWriteInterfaceToken);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean setOptOut(boolean flag) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeBoolean(obtainAndWriteInterfaceToken, flag);
        // Uses transaction code 2; the boolean result is read from the reply before the reply is
        // recycled.
        Parcel reply = transact(2, obtainAndWriteInterfaceToken);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
