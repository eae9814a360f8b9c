/* The app state that LifecycleCallbacks.Builder.create takes. */
package unnamed;

public class LifecycleState {
}
