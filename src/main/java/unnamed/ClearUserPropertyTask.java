/*
 * Pending call that keeps a property name, origin and bundle and, when executed, hands them to the
 * service the enclosing MeasurementClient returns.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** Task that clears a conditional user property. */
public final class ClearUserPropertyTask extends MeasurementClient.PendingCall {

  public final String name;
  public final String origin;
  public final Bundle params;
  public final MeasurementClient outer;

  public ClearUserPropertyTask(MeasurementClient outer, String name, String origin, Bundle params) {
    // A qualified super call binds the inner PendingCall to this MeasurementClient instance.
    outer.super();
    this.outer = outer;
    this.name = name;
    this.origin = origin;
    this.params = params;
  }

  @Override
  public final void execute() throws RemoteException {
    // A RemoteException from the service reaches the caller of execute.
    MeasurementClient.getService(outer).clearConditionalUserProperty(name, origin, params);
  }
}
