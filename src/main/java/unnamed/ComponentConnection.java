/*
 * A ConnectionBase that hands host, name and context to its parent and keeps the given
 * ServiceManager as owner.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public class ComponentConnection
        extends ConnectionBase {
    public final ServiceManager owner;

    public ComponentConnection(ServiceManager manager, ConnectionHost host, ComponentName name, Context context) {
        super(host, name, context);
        owner = manager;
    }

}
