/*
 * Wraps one onReply call on the host's callback, with a fixed payload, as a Runnable; the callback
 * field is read at run time.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final ReplyTask host;
    public final Object payload;

    public CallbackRunnable(ReplyTask host, Object payload) {
        this.host = host;
        this.payload = payload;
    }

    @Override
    public void run() {
        this.host.callback.onReply(this.payload);
    }
}
