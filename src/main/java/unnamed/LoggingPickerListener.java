/*
 * A picker listener that only logs the analytics event of each step button (onStop: up,
 * onStart: down).
 */
package unnamed;

public class LoggingPickerListener implements Picker.Callbacks {
    public final String incrementEvent;
    public final String decrementEvent;

    public LoggingPickerListener(String incrementEvent, String decrementEvent) {
        this.incrementEvent = incrementEvent;
        this.decrementEvent = decrementEvent;
    }

    @Override
    public void onStart() {
        Analytics.logEvent(decrementEvent);
    }

    @Override
    public void onStop() {
        Analytics.logEvent(incrementEvent);
    }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }
}
