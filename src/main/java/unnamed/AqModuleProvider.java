/*
 * Supplies a Store through a shared INSTANCE. Every get call goes through provideAq, which takes
 * the store from Factories.createDefault and runs it through a null check before returning it.
 */
package unnamed;

/**
 * Provides the default {@link Store}.
 */

public final class AqModuleProvider implements JavaxProvider<Store>
{
    public static final AqModuleProvider INSTANCE = new AqModuleProvider();

    public static AqModuleProvider getInstance() { return INSTANCE; }

    public static Store provideAq()
    {
        Store store = Factories.createDefault();
        ProvisionChecks.checkNotNullWithMessage(store, "Cannot return null from a non-@Nullable @Provides method");
        return store;
    }

    @Override
    public Store get()
    {
        return provideAq();
    }

}
