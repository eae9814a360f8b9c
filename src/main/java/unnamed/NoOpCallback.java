package unnamed;

/**
 * A null/no-op implementation of {@link Callback} that doesn't perform any operation
 * when methods are called.
 */
public final class NoOpCallback implements Callback {}
