/*
 * Chooses one channel provider when the class loads and exposes it through getProvider. PROVIDERS
 * lists the candidate classes found by name, and ProviderLookup.load with a ProviderLoader picks
 * from them. Subclasses report whether they are available and their priority, and create channel
 * builders for a target. If no provider was loaded, every call to getProvider throws
 * ProviderNotFoundException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChannelProvider {

    public static final Iterable<Class<?>> PROVIDERS = new ProviderIterable();
    /**
     * Computed once when the class loads; null means no provider was found, which getProvider
     * turns into an exception.
     */
    public static final ChannelProvider PROVIDER = ProviderLookup.load(
            ChannelProvider.class,
            PROVIDERS,
            ChannelProvider.class.getClassLoader(),
            new ProviderLoader());

    public static ChannelProvider getProvider() {
        ChannelProvider provider = PROVIDER;
        if (provider == null) {
            throw new ProviderNotFoundException(
                    "No functional channel service provider found. "
                            + "Try adding a dependency on the grpc-okhttp or grpc-netty artifact");
        }
        return provider;
    }

    public abstract boolean isAvailable();

    public abstract int getPriority();

    public abstract ChannelBuilder<?> newChannelBuilder(String target);

    /**
     * Lists the provider classes that can be found on the class path.
     */
    private static final class ProviderIterable implements Iterable<Class<?>> {

        @Override
        public Iterator<Class<?>> iterator() {
            // Each iterator call builds a new list. Each name is tried separately, and a missing
            // class is skipped, so the list holds only the classes that load and may be empty.
            List<Class<?>> list = new ArrayList<>();
            try {
                list.add(Class.forName("IAa"));
            } catch (ClassNotFoundException e) {
                // ignore
            }

            try {
                list.add(Class.forName("io.grpc.netty.NettyChannelProvider"));
            } catch (ClassNotFoundException e) {
                // ignore
            }

            return list.iterator();
        }
    }

    public static final class ProviderNotFoundException extends RuntimeException {

        public ProviderNotFoundException(String message) {
            super(message);
        }
    }
}
