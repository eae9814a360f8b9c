package unnamed;

/**
 * Records suppressed exceptions per throwable.
 */
public final class SuppressionRecorder extends SuppressionSupport {

    public final ThrowableListMap suppressions = new ThrowableListMap();

    public SuppressionRecorder() {
    }

    /**
     * Adds a throwable as suppressed cause.
     *
     * @param throwable  the current, to-be-decorated throwable
     * @param suppressed the suppressed exception to store
     */
    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        if (suppressed == throwable) {
            throw new IllegalArgumentException(
                    "Self suppression is not allowed.", suppressed);
        }
        if (suppressed == null) {
            throw new NullPointerException(
                    "The suppressed exception cannot be null.");
        }
        this.suppressions.get(throwable, true).add(suppressed);
    }
}
