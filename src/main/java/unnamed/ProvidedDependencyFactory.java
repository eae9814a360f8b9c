/*
 * Singleton factory whose each get call asks DependencyModule.provideDependency for a value,
 * failing through NullChecks.checkNotNull when it is null; nothing is cached here.
 */
package unnamed;

public final class ProvidedDependencyFactory implements ValueFactory<ProvidedDependency> {
    public static final ProvidedDependencyFactory INSTANCE = new ProvidedDependencyFactory();

    public static ProvidedDependencyFactory getInstance() {
        return INSTANCE;
    }

    public static ProvidedDependency provide() {
        ProvidedDependency dependency = DependencyModule.provideDependency();
        NullChecks.checkNotNull(dependency,
                "Cannot return null from a non-@Nullable @Provides method");
        return dependency;
    }

    @Override
    public ProvidedDependency get() {
        return provide();
    }
}
