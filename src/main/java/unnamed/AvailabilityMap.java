/*
 * A CompactMap that supplies the java.util.Map collection views lazily. entrySet, keySet and
 * values all go through one MapCollections instance created on first use, and putAll grows storage
 * once before copying entries.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class AvailabilityMap<K, V> extends CompactMap<K, V> implements
        Map<K, V> {
    public MapCollections<K, V> collections;

    public AvailabilityMap() {
    }

    public AvailabilityMap(int capacity) {
        super(capacity);
    }

    public AvailabilityMap(CompactMap<K, V> map) {
        super(map);
    }

    public boolean removeAll(Collection<?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }

    public final MapCollections<K, V> getCollections() {
        // The view helper is created once and cached, so repeated view calls share one helper over
        // this map.
        if (collections == null)
            collections = new MapCollectionsView(this);
        return collections;
    }

    @Override
    public Set<java.util.Map.Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Sizing to the current size plus the incoming count avoids repeated growth. Duplicate
        // keys just overwrite, so capacity can exceed the final size.
        ensureCapacity(size + map.size());
        for (java.util.Map.Entry<? extends K, ? extends V> entry : map.entrySet())
            put(entry.getKey(), entry.getValue());
    }

    @Override
    public Collection<V> values() {
        return getCollections().getValues();
    }
}
