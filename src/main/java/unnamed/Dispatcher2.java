/*
 * Hands prioritized events on, either at once or scheduled with a callback.
 */
package unnamed;

public abstract interface Dispatcher2<T> {
  public abstract void send(PrioritizedEvent<T> event);

  public abstract void schedule(PrioritizedEvent<T> event, ScheduleCallback callback);
}
