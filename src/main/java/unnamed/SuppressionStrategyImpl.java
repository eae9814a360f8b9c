/*
 * Records suppressed throwables for each primary exception in a SuppressionPool, applying the same
 * argument checks as Throwable.addSuppressed.
 */
package unnamed;

public final class SuppressionStrategyImpl extends SuppressionStrategy {
    public final SuppressionPool suppressions = new SuppressionPool();

    @Override
    public final void addSuppressed(Throwable exception, Throwable suppressed) {
        // Self suppression is checked first, so when both arguments are null the call throws
        // IllegalArgumentException rather than NullPointerException.
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        } else if (suppressed == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        } else {
            this.suppressions.get(exception, true).add(suppressed);
        }
    }
}
