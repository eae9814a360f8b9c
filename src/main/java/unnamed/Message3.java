/* A generated message as Message3Transformer asks it for a new instance. */
package unnamed;

public abstract class Message3 {
    public enum Method {
        NEW_INSTANCE
    }

    public abstract Object invoke(Method method, Object first, Object second);
}
