/*
 * Single-method callback that is handed an Exception through onSchedule.
 */
package unnamed;

public interface ScheduleCallback {
    void onSchedule(Exception e);
}
