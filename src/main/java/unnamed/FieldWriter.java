package unnamed;

import java.io.Closeable;

/**
 * Declares int-keyed writes for doubles, longs, strings and bytes, plus a writeEmpty that takes
 * only a key. Writers must be closed after use.
 */
public interface FieldWriter extends Closeable {
   void writeEmpty(int key);

   void writeDouble(int key, double value);

   void writeLong(int key, long value);

   void writeString(int key, String value);

   void writeBytes(int key, byte[] value);
}
