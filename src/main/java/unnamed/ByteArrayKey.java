/*
 * Key over a byte array. The base class receives a copy of the first 25 bytes, zero-padded if the
 * array is shorter, while getBytes returns the full array.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayKey extends BaseKey {
  public final byte[] data;

  public ByteArrayKey(byte[] data) {
    super(Arrays.copyOfRange(data, 0, 25));
    this.data = data;
  }

  @Override
  public final byte[] getBytes() {
    return data;
  }
}
