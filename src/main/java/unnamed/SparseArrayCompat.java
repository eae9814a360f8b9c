/*
 * Holds int keys and LazyField values in two parallel arrays, with size counting the used slots at
 * the front of both. Only the first size entries take part in clone, equals and hashCode. The
 * constructor rounds the requested capacity up through a fixed series of sizes, and clone builds a
 * new instance holding exactly size entries with each value cloned.
 */
package unnamed;

public final class SparseArrayCompat implements Cloneable {
    public static final LazyField EMPTY_VALUE = new LazyField();
    public boolean hasGarbage;
    public int[]       keys;
    public int         size;
    public LazyField[] values;

    public SparseArrayCompat() {
        this(10);
    }

    public SparseArrayCompat(int initialCapacity) {
        this.hasGarbage = false;
        // Capacity is rounded through a byte size of four bytes per slot, raised to the smallest
        // 2^i - 12 for i from 4 to 31. With the default of 10, 40 bytes rounds to 52, so 13 slots
        // are allocated. A request of 0 rounds to 4 bytes, giving one slot.
        int idealByteArraySize = initialCapacity * 4;

        for (int i = 4; i < 32; ++i) {
            if (idealByteArraySize <= (1 << i) - 12) {
                idealByteArraySize = (1 << i) - 12;
                break;
            }
        }

        // If no size in the series fits, the byte size stays at four times the request, and
        // dividing by four gives back the requested count.
        initialCapacity = idealByteArraySize / 4;
        this.keys = new int[initialCapacity];
        this.values = new LazyField[initialCapacity];
        this.size = 0;
    }

    public final LazyField valueAt(int index) {
        return this.values[index];
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }

    public final int size() {
        return this.size;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        int size = this.size;
        // The copy is sized from this.size, and the rounding leaves it at least that many slots.
        SparseArrayCompat copy = new SparseArrayCompat(size);
        System.arraycopy(this.keys, 0, copy.keys, 0, size);

        // Non-null values are replaced in the copy by their clone results. Null values stay null.
        for (int i = 0; i < size; ++i) {
            if (this.values[i] != null) {
                copy.values[i] = (LazyField) this.values[i].clone();
            }
        }

        copy.size = size;
        return copy;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SparseArrayCompat)) {
            return false;
        } else {
            SparseArrayCompat that = (SparseArrayCompat) other;
            // Arrays of different size are unequal at once. Otherwise keys are compared slot by
            // slot, then values with equals, both in slot order.
            if (this.size != that.size) {
                return false;
            } else {
                int[] keys = this.keys;
                int[] otherKeys = that.keys;
                int size = this.size;
                boolean keysEqual = true;
                for (int i = 0; i < size; ++i) {
                    if (keys[i] != otherKeys[i]) {
                        keysEqual = false;
                        break;
                    }
                }

                boolean valuesEqual = true;
                if (!keysEqual) {
                    return false;
                } else {
                    LazyField[] values = this.values;
                    LazyField[] otherValues = that.values;
                    int count = this.size;
                    for (int i = 0; i < count; ++i) {
                        // Every value within size must be non-null here, because it is the
                        // receiver of equals.
                        if (values[i].equals(otherValues[i])) {
                            continue;
                        }

                        valuesEqual = false;
                        break;
                    }

                    return valuesEqual;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds each key and each value hash into the result in slot order, with multiplier 31,
        // covering the same entries equals compares. One entry with key 5 gives (17*31+5)*31 + h =
        // 16492 + h, where h is the value's hash.
        int result = 17;
        int size = this.size;

        for (int i = 0; i < size; ++i) {
            result = (result * 31 + this.keys[i]) * 31 + this.values[i].hashCode();
        }

        return result;
    }
}
