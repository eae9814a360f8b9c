/*
 * Minimal IInterface wrapping an IBinder, which asBinder returns unchanged; the descriptor string
 * is stored alongside it but not read here.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
