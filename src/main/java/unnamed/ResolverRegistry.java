/*
 * Loads ResolverRegistry providers once, when the class initializes, and exposes them through a
 * single delegating factory that asks each provider in list order. Subclasses implement
 * isAvailable and getDefaultPort.
 */
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ResolverRegistry extends AddressResolver.Factory
{
    public static final ResolverArgs.Key<Integer> resolverLevel;
    public static final Iterable<Class<?>> providerClasses;
    public static final List<ResolverRegistry> providers;
    /**
     * Built once from providers in the static block and returned by getDefaultProvider.
     */
    public static final AddressResolver.Factory defaultProvider;

    public static AddressResolver.Factory getDefaultProvider()
    {
        return defaultProvider;
    }

    public abstract boolean isAvailable();

    public abstract int getDefaultPort();

    static
    {
        resolverLevel = AddressResolver.Factory.DEFAULT_PORT;
        // providerClasses must exist before the load below, which receives it.
        providerClasses = new ProviderClassIterable();
        providers = ServiceLoaders.load(ResolverRegistry.class, providerClasses, ResolverRegistry.class.getClassLoader(), new DefaultProviderPolicy());
        defaultProvider = new ResolverDelegate(providers);
    }

    static final class ProviderClassIterable implements Iterable<Class<?>>
    {
        public ProviderClassIterable() {}

        @Override
        public Iterator<Class<?>> iterator()
        {
            // A fresh list on each call. It stays empty when class Yxa is not on the classpath.
            List<Class<?>> candidates = new ArrayList<Class<?>>();
            try
            {
                candidates.add(Class.forName("Yxa"));
            }
            catch (ClassNotFoundException e)
            {
            }

            return candidates.iterator();
        }
    }

    private static class ResolverDelegate extends AddressResolver.Factory
    {
        public final List<ResolverRegistry> delegates;

        public ResolverDelegate(List<ResolverRegistry> delegates)
        {
            this.delegates = delegates;
        }

        @Override
        public AddressResolver resolve(URI uri, ResolverArgs args)
        {
            // Each call first runs checkProviders. It then returns the first non-null resolver in
            // list order, or null when every provider returns null.
            this.checkProviders();
            Iterator iterator = this.delegates.iterator();

            AddressResolver resolver;
            do
            {
                if (!iterator.hasNext())
                {
                    return null;
                }

                ResolverRegistry provider = (ResolverRegistry)iterator.next();
                resolver = provider.resolve(uri, args);
            }
            while (resolver == null);

            return resolver;
        }

        public final void checkProviders()
        {
            // Stops with the given message through Conditions.checkArgument when no providers were
            // loaded.
            Conditions.checkArgument(!this.delegates.isEmpty(), "No NameResolverProviders found via ServiceLoader, including for DNS. This is probably due to a broken build. If using ProGuard, check your configuration");
        }

        @Override
        public String getServiceName()
        {
            this.checkProviders();
            // The service name always comes from the first provider in the list.
            return ((ResolverRegistry)this.delegates.get(0)).getServiceName();
        }
    }
}
