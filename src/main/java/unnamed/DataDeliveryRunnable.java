/*
 * When run, converts the loader's data into a TradingTimeRange and passes it to the loader's
 * callback, doing neither if no callback is set.
 */
package unnamed;

public class DataDeliveryRunnable implements Runnable {

    public final TimeRangeLoader owner;

    public DataDeliveryRunnable(TimeRangeLoader owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        if( TimeRangeLoader.getCallback(owner) != null) {

            TradingTimeRange time = TradingTimeRange.from(TimeRangeLoader.getData(owner));
            TimeRangeLoader.getCallback(owner).onTimeRangeLoaded(time);
        }
    }
}
