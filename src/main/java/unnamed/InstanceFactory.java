package unnamed;

/**
 * A {@link ValueFactory} implementation that simply returns the provided instance.
 */
public final class InstanceFactory<T> implements ValueFactory<T>, LazyValue<T> {

  public static final InstanceFactory<Object> NULL_FACTORY =
      new InstanceFactory<Object>(null);

  public final T instance;

  public InstanceFactory(T instance) {
    this.instance = instance;
  }

  /**
   * Returns a factory that returns the instance provided to it.
   *
   * @param instance the instance returned by the provider; may not be {@code null}
   */
  public static <T> ValueFactory<T> of(T instance) {
    NullChecks.checkNotNull(instance, "instance cannot be null");
    return new InstanceFactory<T>(instance);
  }

  @Override
  public T get() {
    return instance;
  }
}
