/*
 * Picker callbacks built with two messages. The failureMessage field is logged as an analytics
 * event in onStart and successMessage in onStop; resume and pause do nothing.
 */
package unnamed;

public class LogMessageCallback implements Picker.Callbacks {
    public String successMessage;
    public String failureMessage;

    public LogMessageCallback(String successMessage, String failureMessage) {
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }

    @Override
    public void onStart() {
        Analytics.logEvent(failureMessage);
    }

    @Override
    public void onStop() {
        Analytics.logEvent(successMessage);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
