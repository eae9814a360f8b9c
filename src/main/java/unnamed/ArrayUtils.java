/*
 * Provides shared empty arrays, binary search over the used prefix of sorted int and long arrays,
 * and helpers that round a requested capacity up. On a miss, search returns the complement of the
 * insertion point, so callers test for a negative result and apply ~ to find where to insert.
 */
package unnamed;

public class ArrayUtils
{
  public static final long[] EMPTY_LONGS = new long[0];
  public static final int[] EMPTY_INTS = new int[0];
  public static final Object[] EMPTY_OBJECTS = new Object[0];

  /**
   * Searches the first {@code size} entries; returns the index, or the bitwise complement of the insertion point.
   */
  public static int binarySearch(int[] array, int size, int value)
  {
    int low = 0;
    int high = size - 1;
    while (low <= high)
    {
      // Precedence makes this (low + high) >>> 1; the unsigned shift keeps the midpoint correct
      // even if the sum overflows int.
      int mid = low + high >>> 1;
      int midValue = array[mid];
      if (midValue < value)
        low = mid + 1;
      else if (midValue > value)
        high = mid - 1;
      else
        return mid;
    }
    // Example: searching for 5 in {1, 3, 7} ends with low 2 and returns -3.
    return ~low;
  }

  public static int binarySearch(long[] array, int size, long value)
  {
    int low = 0;
    int high = size - 1;
    while (low <= high)
    {
      int mid = low + high >>> 1;
      long midValue = array[mid];
      if (midValue < value)
        low = mid + 1;
      else if (midValue > value)
        high = mid - 1;
      else
        return mid;
    }
    return ~low;
  }

  public static boolean equal(Object first, Object second)
  {
    return (first == second) || ((first != null) && (first.equals(second)));
  }

  public static int idealByteArraySize(int need)
  {
    for (int shift = 4; shift < 32; shift++)
    {
      // Example: need 20 fails at shift 4 (size 4) and passes at shift 5 (size 20); need 21
      // returns 52.
      int size = (1 << shift) - 12;
      if (need <= size)
        return size;
    }
    return need;
  }

  public static int idealIntArraySize(int need)
  {
    // Works in bytes and divides back: 5 ints need 20 bytes, giving 5; 6 ints need 24 bytes,
    // giving 52 / 4 = 13.
    return idealByteArraySize(need * 4) / 4;
  }

  public static int idealLongArraySize(int need)
  {
    return idealByteArraySize(need * 8) / 8;
  }
}
