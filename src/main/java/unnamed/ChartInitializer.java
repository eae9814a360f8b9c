/*
 * Installs a ChartRoundRectHelper built around this object into RoundRectDrawable's static helper
 * field, replacing any helper already there.
 */
package unnamed;

public class ChartInitializer extends CardViewApi17Impl {
  @Override
  public void initStatic() {
    RoundRectDrawable.roundRectHelper = new ChartRoundRectHelper(this);
  }
}
