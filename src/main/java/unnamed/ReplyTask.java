/*
 * A task whose callback gets its reply (CallbackRunnable delivers it).
 */
package unnamed;

public class ReplyTask {

    public interface Callback {
        void onReply(Object payload);
    }

    public Callback callback;
}
