/*
 * Abstract unit of work; subclasses supply run, which takes no arguments and returns nothing.
 */
package unnamed;

public abstract class ActionTask {

    public abstract void run();
}
