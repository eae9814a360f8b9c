/*
 * Base type whose reset hook subclasses may override; the default does nothing.
 */
package unnamed;

public abstract class Resettable {
    /**
     * Does nothing by default.
     */
    public void reset() { }
}
