/*
 * Bridges a dispatcher callback to a TaskOwner, calling onDispatched each time onDispatch fires.
 */
package unnamed;

public class DispatchListenerAdapter implements Dispatcher.DispatchListener {
    public final TaskOwner owner;

    public DispatchListenerAdapter(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onDispatch() {
        this.owner.onDispatched();
    }
}
