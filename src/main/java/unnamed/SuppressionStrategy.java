/*
 * Abstract way to attach a suppressed throwable to another, with a shared empty throwable array.
 */
package unnamed;

public abstract class SuppressionStrategy {
    public static final Throwable[] EMPTY_THROWABLES = new Throwable[0];

    public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
