/*
 * Contract for handling a transport context together with a schedule callback.
 */
package unnamed;

public interface EventHandler {

    void handle(TransportContext2 transportContext, ScheduleCallback scheduleCallback);

}
