/*
 * Client side of a binder interface that asks another process to create a sign-in button.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** ISignInButtonCreator implementation. */
public final class SignInButtonCreatorProxy extends BaseBinderProxy implements SignInButtonCreator {
  public SignInButtonCreatorProxy(IBinder binder) {
    super(binder, "com.google.android.gms.common.internal.ISignInButtonCreator");
  }

  @Override public final RemoteObject createSignInButton(RemoteObject context, SignInResult2 buttonConfig)
      throws RemoteException {
    Parcel data = obtainData();
    ParcelCodec.write(data, context);
    ParcelCodec.write(data, buttonConfig);
    // Transaction code 2 carries the context and the configuration, written in that order. The
    // reply holds a strong binder, wrapped as a RemoteObject, and the reply parcel is recycled
    // once it has been read.
    Parcel result = transact(2, data);
    RemoteObject createdButton = RemoteObject.Stub.asInterface(result.readStrongBinder());
    result.recycle();
    return createdButton;
  }
}
