/*
 * Stores key/value pairs in two parallel arrays sorted by key hash. hashes holds one hash per
 * entry, and keyValues holds that entry's key at 2i and its value at 2i+1. A lookup
 * binary-searches the hashes and then scans neighbours with the same hash, so get, put and remove
 * cost a search plus an array shift rather than bucket hashing. Arrays of capacity 4 and 8 are
 * recycled through static pools shared by all instances and guarded by the class lock. The map
 * itself is unsynchronised; size checks after each resize report a detected concurrent change as
 * ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class CompactMap<K, V> {

    // Pool of recycled arrays for maps of capacity 4, chained through slot 0.
    public static Object[] cachedSmallArrays;

    /**
     * Number of arrays in the small pool; freeArrays stops adding at 10.
     */
    public static int cachedSmallCount;

    // Pool of recycled arrays for maps of capacity 8, chained through slot 0.
    public static Object[] cachedBigArrays;

    /**
     * Number of arrays in the big pool, capped at 10 the same way.
     */
    public static int cachedBigCount;

    /**
     * Kept in ascending order. Its length is the current capacity.
     */
    public int[] hashes = ArrayUtils.EMPTY_INTS;

    public Object[] keyValues = ArrayUtils.EMPTY_OBJECTS;

    /**
     * Count of live entries. Pairs in keyValues from this index onward are kept null.
     */
    public int size = 0;

    public CompactMap() {
    }

    /**
     * An out-of-bounds access here means the size and the arrays have fallen out of step, and is
     * reported as a concurrent modification. Callers pass a negative result straight back as a
     * miss.
     */
    public static int binarySearch(int[] hashes,
                                   int limit,
                                   int hash) {
        try {
            return ArrayUtils.binarySearch(hashes, limit, hash);
        } catch(ArrayIndexOutOfBoundsException e) {
            throw new java.util.ConcurrentModificationException();
        }
    }

    /**
     * Copies through putAll2, which copies the arrays wholesale into an empty target.
     */
    public CompactMap(CompactMap<K, V> copyMap) {
        this();

        if(copyMap != null) {
            putAll2(copyMap);
        }
    }

    /**
     * Binary search lands on one entry with this hash; the loops then scan right and left through
     * the run of equal hashes. On a miss it returns ~end, just past that run, so put can insert
     * there and keep hashes sorted. Example: with hashes [3,5,5,9] and an absent key of hash 5,
     * the right scan stops at end 3, so the result is ~3, which is -4.
     */
    public int indexOf(Object key, int hash) {
        int N = this.size;
        if(N == 0) {
            return -1;
        }
        int index = binarySearch(hashes, N, hash);

        if(index < 0) {
            return index;
        }
        if(key.equals(keyValues[(index << 1)])) {
            return index;
        }
        int end;
        for(end = index + 1; end < N && hashes[end] == hash;
            end++) {
            if(key.equals(keyValues[(end << 1)])) {
                return end;
            }
        }

        for(int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if(key.equals(keyValues[(i << 1)])) {
                return i;
            }
        }

        // not found: encode the insertion point
        return ~end;
    }

    public int size() {
        return this.size;
    }

    /**
     * Sums each entry's value hash (0 for null) XOR its stored key hash. The sum does not depend
     * on entry order and follows the entry-hash rule of java.util.Map.
     */
    public int hashCode() {
        int[] hashes = this.hashes;
        Object[] values = this.keyValues;
        int result = 0;
        int v = 1;
        for(int i = 0, S = this.size; i < S; v += 2, i++) {
            Object val = values[v];
            int hash = hashes[i];
            result += (val == null
                    ? 0
                    : val.hashCode()) ^ hash;
        }
        return result;
    }

    /**
     * Same search as indexOf, for the null key, which is always stored with hash 0. It compares
     * slots by identity because equals cannot be called on null.
     */
    public int indexOfNull() {
        int N = this.size;
        if(N == 0) {
            return -1;
        }
        int index = binarySearch(this.hashes, N, 0);

        if(index < 0) {
            return index;
        }
        if(this.keyValues[(index << 1)] == null) {
            return index;
        }
        int end;
        for(end = index + 1; end < N && this.hashes[end] == 0; end++) {
            if(this.keyValues[(end << 1)] == null) {
                return end;
            }
        }

        for(int i = index - 1; i >= 0 && this.hashes[i] == 0; i--) {
            if(this.keyValues[(i << 1)] == null) {
                return i;
            }
        }

        return ~end;
    }

    public boolean isEmpty() {
        return this.size <= 0;
    }

    /**
     * Linear scan of the odd value slots, so its cost grows with size. It returns the entry index
     * of the first match: a match in slot 5 is entry 2.
     */
    public int indexOfValue(Object key) {
        int N = this.size * 2;
        Object[] kvs = this.keyValues;
        if(key == null) {
            for(int i = 1; i < N;
                i += 2) {
                if(kvs[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for(int i = 1; i < N;
                i += 2) {
                if(key.equals(kvs[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    /**
     * For capacity 8 or 4 it reuses a pooled array when one exists. A pooled keyValues array keeps
     * the next pooled array in slot 0 and its matching hashes array in slot 1, so taking it takes
     * both and clears those two slots. Any other size, or an empty pool, allocates fresh arrays
     * with two key/value slots per hash.
     */
    public final void allocArrays(int size) {
        if(size == 8) {
            synchronized(CompactMap.class) {
                if(cachedBigArrays != null) {
                    Object[] array = cachedBigArrays;
                    this.keyValues = array;
                    cachedBigArrays = (Object[]) array[0];
                    this.hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    cachedBigCount--;
                    return;
                }
            }
        } else if(size == 4) {
            synchronized(CompactMap.class) {
                if(cachedSmallArrays != null) {
                    Object[] array = cachedSmallArrays;
                    this.keyValues = array;
                    cachedSmallArrays = (Object[]) array[0];
                    this.hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    cachedSmallCount--;
                    return;
                }
            }
        }

        this.hashes = new int[size];
        this.keyValues = new Object[size << 1];
    }

    /**
     * Pushes arrays of capacity 8 or 4 onto their pool unless it already holds 10. Slots 2 through
     * 2*size-1 are nulled so pooled arrays hold no stale references, while slots 0 and 1 are
     * reused as the chain link and the hashes array. Other capacities are left to the garbage
     * collector.
     */
    public static void freeArrays(int[] hashes,
                                  Object[] array,
                                  int size) {
        if(hashes.length == 8) {
            synchronized(CompactMap.class) {
                if(cachedBigCount < 10) {
                    array[0] = cachedBigArrays;
                    array[1] = hashes;
                    for(int i = (size << 1) - 1; i >= 2;
                        i--) {
                        array[i] = null;
                    }

                    cachedBigArrays = array;
                    cachedBigCount++;
                }
            }
        } else if(hashes.length == 4) {
            synchronized(CompactMap.class) {
                if(cachedSmallCount < 10) {
                    array[0] = cachedSmallArrays;
                    array[1] = hashes;
                    for(int i = (size << 1) - 1; i >= 2;
                        i--) {
                        array[i] = null;
                    }

                    cachedSmallArrays = array;
                    cachedSmallCount++;
                }
            }
        }
    }

    /**
     * Swaps in the shared empty arrays before pooling the old ones, so this map no longer refers
     * to arrays another map may take. The final check reports any entry added by another thread in
     * the meantime.
     */
    public void clear() {
        if(this.size > 0) {
            int[] oldHashes = this.hashes;
            Object[] oldKvs = this.keyValues;
            int oldSize = this.size;

            this.hashes = ArrayUtils.EMPTY_INTS;
            this.keyValues = ArrayUtils.EMPTY_OBJECTS;
            this.size = 0;
            freeArrays(oldHashes, oldKvs, oldSize);
        }
        if(this.size > 0) {
            throw new java.util.ConcurrentModificationException();
        }
    }

    /**
     * Removes entry index and returns its value; removing the last entry releases the arrays. When
     * capacity exceeds 8 and under a third is used, the entries are copied into smaller arrays,
     * skipping the removed one. The new size is 1.5 times the old, or 8 at least, so capacity 24
     * with 7 entries becomes 8, and capacity 48 with 15 entries becomes 22. Otherwise later
     * entries shift left and the vacated tail pair is nulled.
     */
    public V removeAt(int index) {
        Object old = this.keyValues[(index << 1) + 1];
        int oldSize = this.size;
        int size;
        if(oldSize <= 1) {
            freeArrays(this.hashes, this.keyValues, oldSize);
            this.hashes = ArrayUtils.EMPTY_INTS;
            this.keyValues = ArrayUtils.EMPTY_OBJECTS;
            size = 0;
        } else {
            size = oldSize - 1;

            // shrink the storage when it is mostly empty
            if(this.hashes.length > 8 && oldSize < this.hashes.length / 3) {
                int n = oldSize > 8
                        ? oldSize + (oldSize >> 1)
                        : 8;

                int[] oldHashes = this.hashes;
                Object[] oldKvs = this.keyValues;
                allocArrays(n);
                if(oldSize != this.size) {
                    throw new java.util.ConcurrentModificationException();
                }
                if(index > 0) {
                    System.arraycopy(oldHashes, 0, this.hashes, 0, index);
                    System.arraycopy(oldKvs, 0, this.keyValues, 0, index << 1);
                }
                if(index < size) {
                    System.arraycopy(oldHashes, index + 1, this.hashes, index, size - index);
                    // index + 1 << 1 parses as (index + 1) << 1 because shift binds looser than
                    // addition, so it addresses the pair after the removed one.
                    System.arraycopy(oldKvs, index + 1 << 1, this.keyValues, index << 1, size - index << 1);
                }
            } else {
                if(index < size) {
                    System.arraycopy(this.hashes, index + 1, this.hashes, index, size - index);
                    System.arraycopy(this.keyValues, index + 1 << 1, this.keyValues, index << 1, size - index << 1);
                }

                this.keyValues[(size << 1)] = null;
                this.keyValues[(size << 1) + 1] = null;
            }
        }
        if(oldSize != this.size) {
            throw new java.util.ConcurrentModificationException();
        }
        this.size = size;

        return (V) old;
    }

    /**
     * Only grows; a capacity at or below the current length does nothing. Entries are copied in
     * order, so hashes stay sorted, and the old arrays go back to a pool when their size fits one.
     */
    public void ensureCapacity(int capacity) {
        int oldSize = this.size;
        int[] oldHashes = this.hashes;

        if(oldHashes.length < capacity) {
            Object[] oldKvs = this.keyValues;
            allocArrays(capacity);
            if(this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldSize);
                System.arraycopy(oldKvs, 0, this.keyValues, 0, oldSize << 1);
            }

            freeArrays(oldHashes, oldKvs, oldSize);
        }

        if(this.size != oldSize) {
            throw new ConcurrentModificationException();
        }
    }

    public V get(Object key) {
        return getOrDefault(key, null);
    }

    public int indexOfKey(Object key) {
        return key == null
                ? indexOfNull()
                : indexOf(key, key.hashCode());
    }

    /**
     * A key mapped to null counts as absent and gets value stored. Returns the existing non-null
     * value, or otherwise what put returns.
     */
    public V putIfAbsent(K key, V value) {
        V v = get(key);
        if(v == null) {
            v = put(key, value);
        }
        return v;
    }

    public K keyAt(int index) {
        return (K) this.keyValues[(index << 1)];
    }

    public V valueAt(int index) {
        return (V) this.keyValues[(index << 1) + 1];
    }

    /**
     * An existing key has its value replaced in place, and the old value is returned. Otherwise
     * the entry goes in at the position indexOf encoded, entries from there shift right one slot
     * to keep hashes sorted, and null is returned.
     */
    public V put(K key,
                 V value) {
        int old = this.size;

        int indexToInsert;
        int hash;

        if(key == null) {
            indexToInsert = indexOfNull();
            hash = 0;
        } else {
            hash = key.hashCode();

            indexToInsert = indexOf(key, hash);
        }
        if(indexToInsert >= 0) {
            int index = (indexToInsert << 1) + 1;
            Object prevValue = this.keyValues[index];
            this.keyValues[index] = value;
            return (V) prevValue;
        }
        indexToInsert = ~indexToInsert;

        // Used only when the map is full: fewer than 4 entries gives 4, 4 to 7 give 8, and 8 or
        // more give old + old/2, so a full map of 12 grows to 18.
        int n = old >= this.hashes.length
                ? old >= 8
                ? old + (old >> 1)
                : old >= 4
                ? 8
                : 4
                : this.hashes.length;

        if(old >= this.hashes.length) {
            int[] oldHashes = this.hashes;
            Object[] oldKvs = this.keyValues;
            allocArrays(n);
            if(old != this.size) {
                throw new java.util.ConcurrentModificationException();
            }
            // The old arrays are copied whole, which fits because this branch only runs when the
            // map grows.
            if(this.hashes.length > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldHashes.length);
                System.arraycopy(oldKvs, 0, this.keyValues, 0, oldKvs.length);
            }
            freeArrays(oldHashes, oldKvs, old);
        }

        if(indexToInsert < old) {
            System.arraycopy(this.hashes, indexToInsert, this.hashes, indexToInsert + 1, old - indexToInsert);
            System.arraycopy(this.keyValues, indexToInsert << 1, this.keyValues, indexToInsert + 1 << 1,
                             this.size - indexToInsert << 1);
        }

        // The insertion index must still lie inside the arrays, and the size must not have changed
        // since the search.
        if(old != this.size || indexToInsert >= this.hashes.length) {
            throw new java.util.ConcurrentModificationException();
        }
        this.hashes[indexToInsert] = hash;
        this.keyValues[(indexToInsert << 1)] = key;
        this.keyValues[(indexToInsert << 1) + 1] = value;
        this.size += 1;
        return null;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        if(index >= 0) {
            return removeAt(index);
        }
        return null;
    }

    public boolean containsKey(Object key) {
        return (indexOfKey(key) >= 0);
    }

    public boolean containsValue(Object value) {
        return (indexOfValue(value) >= 0);
    }

    public V setValueAt(int index,
                        V value) {
        int index2 = (index << 1) + 1;
        Object prev = this.keyValues[index2];
        this.keyValues[index2] = value;
        return (V) prev;
    }

    /**
     * Preallocates baseSize slots, taking from a pool when it is 4 or 8. Zero shares the empty
     * arrays instead.
     */
    public CompactMap(int baseSize) {
        if(baseSize == 0) {
            this.hashes = ArrayUtils.EMPTY_INTS;
            this.keyValues = ArrayUtils.EMPTY_OBJECTS;
        } else {
            allocArrays(baseSize);
        }
        this.size = 0;
    }

    /**
     * Reserves room for both maps first. An empty target copies the source arrays directly, which
     * keeps hash order because the source is already sorted. Otherwise each pair goes through put,
     * so ordering and key replacement still apply.
     */
    public void putAll2(CompactMap<? extends K, ? extends V> map) {
        int N = map.size;
        ensureCapacity(this.size + N);
        if(this.size == 0) {
            if(N > 0) {
                System.arraycopy(map.hashes, 0, this.hashes, 0, N);
                System.arraycopy(map.keyValues, 0, this.keyValues, 0, N << 1);
                this.size = N;
            }
        } else {
            for(int i = 0; i < N; i++) {
                put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    /**
     * Returns the default only for a missing key; a key mapped to null returns null.
     */
    public V getOrDefault(Object key,
                          V defaultValue) {
        int v = indexOfKey(key);
        return v >= 0
                ? (V) this.keyValues[(v << 1) + 1]
                : defaultValue;
    }

    /**
     * Removes the entry only when its current value matches by identity or by equals.
     */
    public boolean remove(Object key,
                          Object value) {
        int index = indexOfKey(key);
        if(index >= 0) {
            V v = valueAt(index);
            if(value == v || (value != null && value.equals(v))) {
                removeAt(index);
                return true;
            }
        }
        return false;
    }

    public boolean replace(K key,
                           V oldValue,
                           V newValue) {
        int index = indexOfKey(key);
        if(index >= 0) {
            V v = valueAt(index);
            if(v == oldValue || (oldValue != null && oldValue.equals(v))) {
                setValueAt(index, newValue);
                return true;
            }
        }
        return false;
    }

    public V replace(K key,
                     V value) {
        int index = indexOfKey(key);
        if(index >= 0) {
            return setValueAt(index, value);
        }
        return null;
    }

    /**
     * Equal to another CompactMap or any java.util.Map of the same size in which each of this
     * map's keys has an equal value. A null value also requires the key to be present in the other
     * map. Lookups that throw NullPointerException or ClassCastException count as not equal.
     */
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(object instanceof CompactMap) {
            CompactMap<?, ?> t = (CompactMap<?, ?>) object;
            if(size() != t.size()) {
                return false;
            }

            try {
                for(int i = 0; i < this.size; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = t.get(key);
                    if(mine == null) {
                        if(theirs != null || !t.containsKey(key)) {
                            return false;
                        }
                    } else if(!mine.equals(theirs)) {
                        return false;
                    }
                }
                return true;
            } catch(NullPointerException | ClassCastException e) {
                return false;
            }
        }
        if(object instanceof Map) {
            Map<?, ?> t = (Map<?, ?>) object;
            if(size() != t.size()) {
                return false;
            }

            try {
                for(int i = 0; i < this.size; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = t.get(key);
                    if(mine == null) {
                        if(theirs != null || !t.containsKey(key)) {
                            return false;
                        }
                    } else if(!mine.equals(theirs)) {
                        return false;
                    }
                }
                return true;
            } catch(NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Writes {k=v, ...}. A key or value that is this map prints as (this Map), so printing never
     * recurses. The 28 characters per entry only set the builder's starting capacity.
     */
    public String toString() {
        if(isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for(int i = 0; i < this.size; i++) {
            if(i > 0) {
                buffer.append(", ");
            }
            K key = keyAt(i);
            if(key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            V value = valueAt(i);
            if(value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
