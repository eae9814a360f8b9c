/*
 * Shared singleton ScheduleCallback that passes every scheduling exception to
 * EventSender.ignoreException instead of rethrowing it.
 */
package unnamed;

public final class DefaultScheduleErrorHandler implements ScheduleCallback {

    public static final DefaultScheduleErrorHandler INSTANCE = new DefaultScheduleErrorHandler();

    public static ScheduleCallback getInstance() {
        return DefaultScheduleErrorHandler.INSTANCE;
    }

    @Override
    public void onSchedule(final Exception exception) {
        EventSender.ignoreException(exception);
    }

}
