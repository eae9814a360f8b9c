/*
 * A FieldWriter that also reports a count and a total byte size.
 */
package unnamed;

public interface BatchSink extends FieldWriter {
    public int getCount();
    public long getTotalBytes();
}
