/*
 * Captures a processor, config and event so that EventProcessor.process can run later as an
 * ExecutionGuard.Task; execute makes that call with the stored values and returns its result
 * unchanged.
 */
package unnamed;

public final class DeferredExecution implements ExecutionGuard.Task {
    public final EventProcessor processor;
    public final EventConfig config;
    public final EventData event;

    public DeferredExecution(EventProcessor processor, EventConfig config, EventData event) {
        this.processor = processor;
        this.config = config;
        this.event = event;
    }

    public static ExecutionGuard.Task create(EventProcessor processor, EventConfig config, EventData event) {
        return new DeferredExecution(processor, config, event);
    }

    @Override
    public Object execute() {
        return EventProcessor.process(this.processor, this.config, this.event);
    }
}
