/*
 * Provider that builds a new EventDispatcher on every get call from five injected providers. It
 * stores the providers rather than their values, so each dependency is resolved at get time and
 * again on each call. Whether the results are shared instances depends on those providers. create
 * is a static equivalent of the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class EventDispatcherFactory implements JavaxProvider<EventDispatcher> {
  public final InstanceProvider<Executor> executorProvider;
  public final InstanceProvider<ValueLookup> valueLookupProvider;
  public final InstanceProvider<PositionChangeListener> clientProvider;
  public final InstanceProvider<EventStore> storeProvider;
  public final InstanceProvider<Scheduler> cleanerProvider;

  public EventDispatcherFactory(InstanceProvider<Executor> executorProvider,
                    InstanceProvider<ValueLookup> valueLookupProvider,
                    InstanceProvider<PositionChangeListener> clientProvider,
                    InstanceProvider<EventStore> storeProvider,
                    InstanceProvider<Scheduler> cleanerProvider) {
    this.executorProvider = executorProvider;
    this.valueLookupProvider = valueLookupProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.cleanerProvider = cleanerProvider;
  }

  public static EventDispatcherFactory create(
      InstanceProvider<Executor> executorProvider,
      InstanceProvider<ValueLookup> valueLookupProvider,
      InstanceProvider<PositionChangeListener> clientProvider,
      InstanceProvider<EventStore> storeProvider,
      InstanceProvider<Scheduler> cleanerProvider) {
    return new EventDispatcherFactory(executorProvider, valueLookupProvider, clientProvider, storeProvider, cleanerProvider);
  }

  @Override
  public EventDispatcher get() {
    // Dependencies are resolved in argument order: executor, value lookup, client, store, cleaner.
    // An exception from any provider aborts construction.
    return new EventDispatcher(executorProvider.get(), valueLookupProvider.get(), clientProvider.get(), storeProvider.get(), cleanerProvider.get());
  }
}
