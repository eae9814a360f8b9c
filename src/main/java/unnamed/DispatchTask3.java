/*
 * Runnable that defers a dispatch. It holds the owner, request, listener and handler given at
 * construction and passes them to DispatchHelper.Owner.dispatch when run.
 */
package unnamed;

public class DispatchTask3 implements Runnable {
    public final DispatchHelper.Owner owner;
    public final PendingRequest request;
    public final ListenerSource.Listener listener;
    public final NoopCallback handler;

    public DispatchTask3(DispatchHelper.Owner owner, PendingRequest request, ListenerSource.Listener listener, NoopCallback handler) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        DispatchHelper.Owner.dispatch(owner, request, listener, handler);
    }
}
