/*
 * One value of one plot of an indicator job, as the jobset stream sends it: the job's id, the
 * plot's name, its value (text), the bar's local time and the plot's colours.
 */
package unnamed;

public class IndicatorUpdate {
    public final String id;
    public final String type;
    public final String value;
    public final long timestamp;
    public final String backgroundColor;
    public final String foregroundColor;

    public IndicatorUpdate(String id, String type, String value, long timestamp, String backgroundColor, String foregroundColor) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.timestamp = timestamp;
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
    }
}
