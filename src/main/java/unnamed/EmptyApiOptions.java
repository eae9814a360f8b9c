package unnamed;

/**
 * Empty implementation
 */
public final class EmptyApiOptions implements ApiOptions.ApiOptionsValue.Optional {
}
