package unnamed;

public final class ConfigurableProvider extends ChannelProvider {

    // Higher priority when the runtime flag is set or the class loader check passes.
    @Override
    public int getPriority() {
        if (RuntimeInfo.isRestricted || ClassLoaders.isInitialized(ConfigurableProvider.class.getClassLoader())) {
            return 8;
        }
        return 3;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public ChannelBuilder newChannelBuilder(String target) {
        return ChannelBuilder.forTarget(target);
    }
}
