/*
 * Map.Entry with a Comparable key, so entries sort by key. Its value can be replaced after
 * MapEntryMetadata.checkMutable is called with the owning metadata. equals and hashCode follow the
 * Map.Entry rules, so it equals any other entry with the same key and value.
 */
package unnamed;

import java.util.Map;

public final class MapEntryImpl
        implements Comparable, Map.Entry
{
    public final MapEntryMetadata metadata;
    public final Comparable key;
    public Object value;

    public MapEntryImpl(MapEntryMetadata metadata, Comparable key, Object value)
    {
        this.metadata = metadata;
        this.key = key;
        this.value = value;
    }

    public MapEntryImpl(MapEntryMetadata metadata, Map.Entry entry)
    {
        // Casts the incoming key to Comparable; a key of any other type throws ClassCastException.
        this(metadata, (Comparable)entry.getKey(), entry.getValue());
    }

    public static boolean equal(Object first, Object second)
    {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    @Override
    public final int compareTo(Object other) {
        // Throws ClassCastException if other is not a MapEntryImpl, and NullPointerException if
        // this key is null.
        return ((Comparable) getKey()).compareTo((Comparable) ((MapEntryImpl) other).getKey());
    }

    @Override
    public final boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        return equal(this.key, entry.getKey()) && equal(this.value, entry.getValue());
    }

    @Override
    public final Object getKey()
    {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode()
    {
        int keyHash = this.key == null ? 0 : this.key.hashCode();
        // XOR of key and value hashes with null as 0; for example, a key hash of 5 and a value
        // hash of 3 give 6.
        return keyHash ^ (this.value != null ? this.value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object newValue)
    {
        // The check runs before the value changes, so if it throws the old value stays in place.
        MapEntryMetadata.checkMutable(this.metadata);
        Object previous = this.value;
        this.value = newValue;
        return previous;
    }

    @Override
    public final String toString()
    {
        String str1 = String.valueOf(this.key);
        String str2 = String.valueOf(this.value);
        return str1 + "=" + str2;
    }
}
