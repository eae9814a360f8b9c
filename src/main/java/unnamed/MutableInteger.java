/*
 * Holds a single int that callers read and change in place, with no synchronization; value is
 * public, so direct writes bypass the methods. equals and hashCode both use only value, so equal
 * holders hash alike. A holder kept in a hash-based collection is no longer found there after its
 * value changes.
 */
package unnamed;

import java.io.Serializable;

/**
 * Mutable wrapper of an int value.
 */
public final class MutableInteger implements Serializable {

    /**
     * The value.
     */
    public int value;

    /**
     * Creates a new instance with the specified initial value.
     *
     * @param aValue the initial value.
     */
    public MutableInteger(int aValue) {
        value = aValue;
    }

    /**
     * Returns the value.
     *
     * @return the int value
     */
    public int getValue() {
        return value;
    }

    /**
     * Increments the current value by {@code hmm} and returns the new value.
     *
     * @param hmm the value to increment by.
     * @return the new value.
     */
    public int addAndGet(final int hmm) {
        // Plain int addition, so a result past Integer.MAX_VALUE wraps to a negative number.
        value += hmm;
        return value;
    }

    /**
     * Get the current value and set a new value
     *
     * @param hmm the value to set.
     * @return the previous value
     */
    public int getAndSet(final int hmm) {
        final int result = value;
        value = hmm;
        return result;
    }

    /**
     * Sets the value.
     *
     * @param hmm the value to set.
     */
    public void setValue(int hmm) {
        this.value = hmm;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MutableInteger)) {
            return false;
        }
        return ((MutableInteger) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }

    public void add(int number) {
        // Same update as addAndGet, without returning the result.
        value += number;
    }
}
