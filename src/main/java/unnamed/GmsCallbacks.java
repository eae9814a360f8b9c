/*
 * A binder callback interface with three result methods. Stub decodes incoming transactions by
 * code and calls the matching method.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GmsCallbacks extends IInterface
{
    void onPostInitComplete(int statusCode, IBinder binder, ResolveResult result) throws RemoteException;

    void onPostInitCompleteWithBundle(int statusCode, IBinder binder, Bundle bundle) throws RemoteException;

    void onAccountValidated(int statusCode, Bundle bundle) throws RemoteException;

    abstract class Stub extends BinderBase implements GmsCallbacks
    {
        public Stub()
        {
            // The descriptor string is handed to BinderBase.
            super("com.google.android.gms.common.internal.IGmsCallbacks");
        }

        @Override
        public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Arguments are read in the order the sender wrote them: the status int first, then
            // the binder where present, then the parcelable.
            switch(code)
            {
                case 1:
                    this.onPostInitCompleteWithBundle(data.readInt(), data.readStrongBinder(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case 2:
                    this.onAccountValidated(data.readInt(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case 3:
                    this.onPostInitComplete(data.readInt(), data.readStrongBinder(), ParcelHelper.readParcelable(data, ResolveResult.CREATOR));
                    break;
                default:
                    // Unknown codes return false without writing a reply, which marks the
                    // transaction as not handled.
                    return false;
            }

            // Handled codes write the no-exception header before returning true.
            reply.writeNoException();
            return true;
        }
    }
}
