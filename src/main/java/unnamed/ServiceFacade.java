/*
 * Thin static front for ServiceProviderLoader. create and isInitialized pass their arguments
 * through unchanged, and the nested Callback extends the loader's callback type so callers can
 * name it through this class.
 */
package unnamed;

public final class ServiceFacade {

    public static <T> T create(Class<T> serviceInterface, Iterable<Class<?>> argumentTypes, ClassLoader loader, ServiceFacade.Callback<T> callback) {
        return ServiceProviderLoader.create(serviceInterface, argumentTypes, loader, callback);
    }

    public static boolean isInitialized(ClassLoader loader) {
        return ServiceProviderLoader.isInitialized(loader);
    }

    public interface Callback<T> extends ServiceProviderLoader.Callback<T> {}
}
