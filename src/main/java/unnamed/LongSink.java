/*
 * Interface that receives long values one at a time.
 */
package unnamed;

public interface LongSink {
  /** Adds a value to the sink. */
  void add(long value);
}
