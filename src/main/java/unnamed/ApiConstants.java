/*
 * Static wiring of the "Common.API" ApiOptions with its client builder and client key, plus one
 * shared CommonServiceImpl instance.
 */
package unnamed;

public final class ApiConstants {
    public static final ApiOptions<Object> API;
    public static final CommonService ACCOUNT_API;
    public static final ApiOptions.ClientBuilder<CommonApiClient, Object> CLIENT_BUILDER;
    public static final ApiOptions.ClientKey<CommonApiClient> CLIENT_KEY;

    static {
        // The key and the builder are created first because the ApiOptions constructor needs both;
        // the same instances are exposed as CLIENT_KEY and CLIENT_BUILDER.
        ApiOptions.ClientKey<CommonApiClient> clientKey = new ApiOptions.ClientKey<CommonApiClient>();
        CLIENT_KEY = clientKey;
        CommonClientBuilder clientBuilder = new CommonClientBuilder();
        CLIENT_BUILDER = clientBuilder;
        API = new ApiOptions<Object>("Common.API", clientBuilder, clientKey);
        ACCOUNT_API = new CommonServiceImpl();
    }
}
