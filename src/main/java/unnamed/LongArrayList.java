/*
 * A growable list of primitive longs, held in a backing array with a separate size count; the
 * boxed List<Long> methods delegate to the unboxed getLong, setLong and addLong. Every mutator
 * calls ensureIsMutable first, then checks the index, then edits the array and increments modCount
 * so superclass iterators can detect changes. Only the first size slots hold meaningful values,
 * and equals and hashCode read only those. EMPTY_LIST is one shared instance that is frozen when
 * the class loads.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * An implementation of {@link Internal.ProtobufList} that uses primitive longs. This implementation does not allow null and will throw an NPE
 * if you attempt to use it. In addition, it will only accept {@code Long} in generic methods such as {@code add} to ensure that
 * the list is never polluted.
 *
 * @see java.util.ArrayList
 */
public final class LongArrayList extends AbstractProtobufList<Long> implements Internal.ProtobufList, RandomAccess {

    public static final LongArrayList EMPTY_LIST = new LongArrayList();

    static {
        // Frozen here so that every caller of emptyList shares one instance, and any change to it
        // is refused by ensureIsMutable.
        EMPTY_LIST.makeImmutable();
    }

    public static LongArrayList emptyList() {
        return EMPTY_LIST;
    }

    /**
     * The backing store for the list.
     */
    public long[] array;

    /**
     * The size of the list distinct from the length of the array. That is, it is the number of
     * elements set in the list.
     */
    public int size;

    /**
     * Constructs a new mutable {@code LongArrayList} with default capacity.
     */
    public LongArrayList() {
        this(new long[10], 0);
    }

    /**
     * Constructs a new mutable {@code LongArrayList} backed by the given array, of which the
     * first {@code size} elements are in use.
     */
    public LongArrayList(long[] other, int size) {
        // The array is kept as given, not copied, so the caller must not write to it afterwards;
        // size is not checked against the array's length.
        array = other;
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Lists of other types fall back to the superclass's element-by-element comparison.
        if (!(o instanceof LongArrayList)) {
            return super.equals(o);
        }

        LongArrayList other = (LongArrayList) o;
        if (size != other.size) {
            return false;
        }

        // Only the first size elements are compared and slots past size are ignored, so two lists
        // with different capacities can still be equal.
        final long[] arr = other.array;
        for (int i = 0; i < size; i++) {
            if (array[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            // A 31-based fold over the first size elements: for the list [a, b] the result is
            // 31*(31*1 + hashLong(a)) + hashLong(b), and capacity plays no part.
            result = (31 * result) + Internal.hashLong(array[i]);
        }
        return result;
    }

    @Override
    public Internal.ProtobufList mutableCopyWithCapacity(int capacity) {
        // A capacity below size would lose elements, so it is rejected; the copy keeps the same
        // size and fills its extra slots with 0.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new LongArrayList(Arrays.copyOf(array, capacity), size);
    }

    @Override
    public Long get(int index) {
        return getLong(index);
    }

    public long getLong(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Long set(int index, Long element) {
        return setLong(index, element);
    }

    public long setLong(int index, long element) {
        ensureIsMutable();
        checkIndex(index);

        long previousValue = array[index];
        array[index] = element;
        return previousValue;
    }

    @Override
    public void add(int index, Long element) {
        addLong(index, element);
    }

    /**
     * Like {@link #add} but more efficient in that it doesn't box the element.
     */
    public final void addLong(int index, long element) {
        ensureIsMutable();

        // Unlike checkIndex, this check allows index == size, which appends the element at the
        // end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }

        if (size < array.length) {
            // Shift everything over to make room
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            int length = ((size * 3) / 2) + 1;
            // For size 10 the new length is 10*3/2 + 1 = 16; the +1 means a full array of length 0
            // or 1 still gains at least one slot.
            long[] newArray = new long[length];

            // Copy the first part directly
            System.arraycopy(array, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(array, index, newArray, index + 1, size - index);
            array = newArray;
        }

        array[index] = element;
        size++;
        modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends Long> collection) {
        ensureIsMutable();

        if (collection == null) {
            throw new NullPointerException();
        }

        // We specialize when adding another LongArrayList to avoid boxing elements.
        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }

        LongArrayList list = (LongArrayList) collection;
        // Adding an empty list changes nothing, so the method returns false and leaves modCount
        // unchanged.
        if (list.size == 0) {
            return false;
        }

        // Written as a subtraction so that the check itself cannot overflow. With size 10, any
        // argument longer than Integer.MAX_VALUE - 10 is rejected before size + list.size could
        // wrap to a negative number.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        if (newSize > array.length) {
            // The array grows to exactly the needed length, not by 1.5x, so the next addLong will
            // have to resize.
            array = Arrays.copyOf(array, newSize);
        }

        System.arraycopy(list.array, 0, array, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public boolean remove(Object o) {
        ensureIsMutable();
        for (int i = 0; i < size; i++) {
            // The match uses o.equals on a boxed long, so only a Long with the same value matches
            // (an Integer 5 does not match a stored 5L); only the first match is removed.
            if (o.equals(array[i])) {
                System.arraycopy(array, i + 1, array, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public Long remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        long value = array[index];
        // Shifts the tail left by one place; the last old slot beyond the new size keeps its
        // previous value.
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        size--;
        modCount++;
        return value;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
    }

    public final String makeOutOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }
}
