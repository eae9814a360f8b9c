/*
 * Adapts an EventDispatcher to TaskGuard.Task: execute calls the static
 * EventDispatcher.uploadPending with the dispatcher given to create and returns that call's
 * result.
 */
package unnamed;

final class ResultSupplier implements TaskGuard.Task {
    private final EventDispatcher owner;

    private ResultSupplier(EventDispatcher owner) {
        this.owner = owner;
    }

    public static TaskGuard.Task create(EventDispatcher owner) {
        return new ResultSupplier(owner);
    }

    @Override
    public Object execute() {
        return EventDispatcher.uploadPending(owner);
    }
}
