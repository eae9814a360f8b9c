/*
 * One bar of the bar-chart stream: its prices as the server sends them (text), its local time,
 * whether it is still forming (partial) and whether it carries the stream's marker flag.
 */
package unnamed;

public class BarChart {
    public final String low;
    public final String high;
    public final String open;
    public final String close;
    public final long dateTime;
    public final boolean isPartial;
    public final boolean marker;

    public BarChart(String low, String high, String open, String close, long dateTime, boolean isPartial, boolean marker) {
        this.low = low;
        this.high = high;
        this.open = open;
        this.close = close;
        this.dateTime = dateTime;
        this.isPartial = isPartial;
        this.marker = marker;
    }
}
