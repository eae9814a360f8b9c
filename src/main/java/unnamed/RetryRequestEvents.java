package unnamed;

/**
 * The retry prompt of the main and symbol-detail screens: a RetryDialog whose retry posts a RetryRequestEvents.RetryEvent (also delivered to RetryDialog.RetryEvent handlers).
 */
public class RetryRequestEvents extends RetryDialog {

    public static class RetryEvent extends RetryDialog.RetryEvent {
        public RetryEvent(String tag) {
            super(tag);
        }
    }

    public RetryRequestEvents(String message, String retryTag) {
        super(message, retryTag);
    }
}
