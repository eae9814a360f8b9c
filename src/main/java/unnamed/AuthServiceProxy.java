/*
 * Proxy for IAuthService that passes the given IBinder and a fixed interface descriptor string to
 * BinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class AuthServiceProxy extends BinderProxy implements IAuthService {

    public AuthServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
