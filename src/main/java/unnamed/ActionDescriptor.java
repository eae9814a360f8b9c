/*
 * Base for actions that carry a fixed code and priority, and that subclasses apply to an
 * ActionTarget.
 */
package unnamed;

public abstract class ActionDescriptor {
    public final int code;
    public final int priority;

    public ActionDescriptor(int code, int priority) {
        this.code = code;
        this.priority = priority;
    }

    public abstract void apply(ActionTarget fragment);
}
