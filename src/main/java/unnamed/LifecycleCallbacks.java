/*
 * Lifecycle base with empty onStart and onStop hooks for subclasses to override. Its builder's
 * create methods both throw instead of returning an instance.
 */
package unnamed;

public abstract class LifecycleCallbacks extends LifecycleBase {

  public void onStart() {
  }

  public void onStop() {
  }

  public abstract static class Builder {
    /**
     * Not supported; always throws.
     */
    @Deprecated
    public LifecycleCallbacks create(NoopCallback appContext) {
      throw new UnsupportedOperationException("This method will be deleted. Do not call.");
    }

    public LifecycleCallbacks create(LifecycleState appState,
                                     NoopCallback appContext) {
      // The single-argument overload throws, so nothing is returned here
      create(appContext);
      throw null;
    }
  }
}
