/*
 * Sends typed events by combining each event with the stored transport, name, encoding and
 * transformer into a TransportContext2 and passing it to the EventHandler along with a callback;
 * send is the callback-free form of schedule.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class EventSender<T> implements Dispatcher2<T> {

    /**
     * Empty on purpose: any exception passed in is discarded.
     */
    public static void ignoreException(Exception ignored) {
        // Errors are ignored.
    }

    public final CursorFactory transport;
    public final String eventName;
    public final EventPayload encoding;
    public final Transformer3<T, byte[]> transformer;
    public final EventHandler scheduler;

    public EventSender(@NonNull CursorFactory transport, @NonNull String eventName, @NonNull EventPayload encoding,
                @NonNull Transformer3<T, byte[]> transformer, @NonNull EventHandler scheduler) {
        this.transport = transport;
        this.eventName = eventName;
        this.encoding = encoding;
        this.transformer = transformer;
        this.scheduler = scheduler;
    }

    @Override
    public void schedule(@NonNull PrioritizedEvent<T> event,
                         @NonNull ScheduleCallback callback) {
        // A fresh context is built on every call from the event plus the four stored fields;
        // delivery itself is left entirely to scheduler.handle.
        scheduler.handle(
                TransportContext2.builder()
                        .setEvent(transport)
                        .setEncoder(event)
                        .setBackendName(eventName)
                        .setTransformer(transformer)
                        .setPayload(encoding)
                        .build(),
                callback);
    }

    @Override
    public void send(@NonNull PrioritizedEvent<T> event) {
        // Uses the shared DefaultScheduleErrorHandler instance as the callback, so the caller
        // receives no result.
        schedule(event, DefaultScheduleErrorHandler.getInstance());
    }
}
