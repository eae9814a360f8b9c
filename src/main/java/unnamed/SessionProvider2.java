/*
 * A deprecated extension of Request that adds one accessor returning a LazyProvider.
 */
package unnamed;

@Deprecated
public abstract interface SessionProvider2 extends Request
{
  public abstract LazyProvider getItem();
}
