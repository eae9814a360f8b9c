/*
 * Plain mutable holder for a count, a timestamp and a value, with no logic.
 */
package unnamed;

public final class ValueHolder2 {
    public int count;
    public long timestamp;
    public Object value;
}
