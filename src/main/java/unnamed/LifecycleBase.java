/* The base that LifecycleCallbacks extends. */
package unnamed;

public abstract class LifecycleBase {
}
