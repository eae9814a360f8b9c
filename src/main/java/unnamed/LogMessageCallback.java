package unnamed;

public class LogMessageCallback implements Picker.PickerListener {
    public String successMessage;
    public String failureMessage;

    public LogMessageCallback(String successMessage, String failureMessage) {
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }

    @Override
    public void onPositive() {
        Analytics.logEvent(failureMessage);
    }

    @Override
    public void onNegative() {
        Analytics.logEvent(successMessage);
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onDismiss() {
    }
}
