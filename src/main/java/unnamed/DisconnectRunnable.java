/*
 * When run, it notifies the target's client callbacks with a ConnectionStatus built with code 4.
 */
package unnamed;

public final class DisconnectRunnable implements Runnable
{
    public final ClientHelper target;

    public DisconnectRunnable(ClientHelper target)
    {
        this.target = target;
    }

    @Override
    public final void run()
    {
        ClientHelper.getClientCallbacks(this.target).notifyResult(new ConnectionStatus(4));
    }
}
