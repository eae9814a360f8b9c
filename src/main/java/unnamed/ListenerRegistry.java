/*
 * Abstract receiver of int events; the instances map holds its keys weakly, so an entry disappears
 * once its key object is no longer reachable.
 */
package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ListenerRegistry {
    public static final Map<Object, ListenerRegistry> instances = new WeakHashMap<>();
    public static final Object lock = new Object();

    public ListenerRegistry() {
    }

    public abstract void onEvent(int num);
}
