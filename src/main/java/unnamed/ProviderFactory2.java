/*
 * Builds a new ServiceRuntime on every get call by pulling one value from each of five providers.
 * The providers are stored at construction and only queried in get, so nothing is resolved early.
 * Each call builds a fresh runtime from whatever the providers return at that moment. The two
 * clock providers keep their order, primary then secondary.
 */
package unnamed;

public final class ProviderFactory2 implements InstanceFactory<ServiceRuntime> {

    public final ValueProvider<ClockSource> primaryProvider;

    public final ValueProvider<ClockSource> secondaryProvider;

    public final ValueProvider<TaskScheduler> schedulerProvider;

    public final ValueProvider<EventUploader> uploaderProvider;

    public final ValueProvider<StartupInitializer> initializerProvider;

    public ProviderFactory2(
            ValueProvider<ClockSource> primaryProvider,
            ValueProvider<ClockSource> secondaryProvider,
            ValueProvider<TaskScheduler> schedulerProvider,
            ValueProvider<EventUploader> uploaderProvider,
            ValueProvider<StartupInitializer> initializerProvider
    ) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.schedulerProvider = schedulerProvider;
        this.uploaderProvider = uploaderProvider;
        this.initializerProvider = initializerProvider;
    }

    /**
     * Static factory equal to the constructor, taking its arguments in the same order.
     */
    public static ProviderFactory2 create(
            ValueProvider<ClockSource> primaryProvider,
            ValueProvider<ClockSource> secondaryProvider,
            ValueProvider<TaskScheduler> schedulerProvider,
            ValueProvider<EventUploader> uploaderProvider,
            ValueProvider<StartupInitializer> initializerProvider
    ) {
        return new ProviderFactory2(
                primaryProvider,
                secondaryProvider,
                schedulerProvider,
                uploaderProvider,
                initializerProvider
        );
    }

    @Override
    public ServiceRuntime get() {
        // Provider order here must match the ServiceRuntime constructor's parameters. Both clock
        // sources share a type, so swapping them would still compile but would exchange their
        // roles.
        return new ServiceRuntime(
                primaryProvider.get(),
                secondaryProvider.get(),
                schedulerProvider.get(),
                uploaderProvider.get(),
                initializerProvider.get()
        );
    }
}
