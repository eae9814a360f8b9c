/*
 * When run, closes its listener on the CallManager through closeObserver, passing a
 * TransportContext built from the manager's context and a NoopCallback.
 */
package unnamed;

public class ListenerTask
        extends AbstractTask
{
    public ListenerTask(CallManager cm2, ClientCalls.CallListener listener)
    {
        super(CallManager.getContext(cm2));
        this.client = cm2;
        this.listener = listener;
    }

    @Override
    public void runTask()
    {
        CallManager.closeObserver(this.client, this.listener, TransportContext.of(CallManager.getContext(this.client)), new NoopCallback());
    }

    public final CallManager client;
    public final ClientCalls.CallListener listener;

}
