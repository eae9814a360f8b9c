/*
 * Key that pairs an ApiDescriptor with its options for use in hashed collections. The two-argument
 * constructor gives value semantics, with a hash over api and options; the one-argument
 * constructor gives identity semantics, using the identity hash.
 */
package unnamed;

/**
 * Identifies an API together with its options. A key made without options equals only itself.
 *
 * @param <O> type of the API options
 */
public final class ApiKey<O extends ApiDescriptor.ApiOptionsValue> {

    public final ApiDescriptor<O> api;
    public final O options;
    // Hash computed once at construction.
    public final int cachedHash;

    public ApiKey(ApiDescriptor<O> api, O options) {
        isNoOption = false;
        this.api = api;
        this.options = options;
        // The hash is computed only once, so api and options must not change afterwards or
        // hashCode will disagree with equals.
        cachedHash = ObjectHelper.hashAll(this.api, options);
    }

    public static <O extends ApiDescriptor.ApiOptionsValue> ApiKey<O> create(ApiDescriptor<O> api, O options) {
        return new ApiKey<>(api, options);
    }

    public ApiKey(ApiDescriptor<O> api) {
        isNoOption = true;
        this.api = api;
        this.options = null;
        // The identity hash fits equals, which treats a no-option key as equal only to itself.
        cachedHash = System.identityHashCode(this);
    }

    public static <O extends ApiDescriptor.ApiOptionsValue> ApiKey<O> create(ApiDescriptor<O> api) {
        return new ApiKey<>(api);
    }

    public final String getApiName() {
        return api.getName();
    }

    public final boolean isNoOption;

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (!(that instanceof ApiKey)) {
            return false;
        }

        ApiKey<?> other = (ApiKey<?>) that;
        // Both keys must have been built with options. For example, two keys made by create(api)
        // on the same api are not equal to each other.
        return !isNoOption
                && !other.isNoOption
                && ObjectHelper.equal(api, other.api)
                && ObjectHelper.equal(options, other.options);
    }

    @Override
    public final int hashCode() {
        return cachedHash;
    }
}
