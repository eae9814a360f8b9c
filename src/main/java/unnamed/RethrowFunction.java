/*
 * Singleton function that turns its argument into a thrown throwable.
 */
package unnamed;

/** Rethrows the throwable passed to {@link #apply}. */
public final class RethrowFunction implements Functions.CursorMapperFunction {
  public static final RethrowFunction INSTANCE = new RethrowFunction();

  public static Functions.CursorMapperFunction getInstance() {
    return INSTANCE;
  }

  @Override public Object apply(Object e) {
    // A non-Throwable argument fails the cast. If rethrow returns, an AssertionError follows, so
    // apply never returns a value.
    Functions.rethrow((Throwable) e);
    throw new AssertionError();
  }
}
