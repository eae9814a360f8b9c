/* The app context that LifecycleCallbacks.Builder.create takes. */
package unnamed;

public class NoopCallback {
}
