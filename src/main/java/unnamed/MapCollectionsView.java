/*
 * Adapts an AvailabilityMap to the MapCollections callbacks by reading its size and flat keyValues
 * array directly and delegating lookups and mutations to the map, so collection views built by
 * MapCollections read and write the same storage.
 */
package unnamed;

import java.util.Map;

public class MapCollectionsView extends MapCollections {

    public final AvailabilityMap map;

    @Override
    public int colGetSize() {
        return this.map.size;
    }

    public MapCollectionsView(AvailabilityMap map){
        super();
        this.map = map;
    }


    @Override
    public Object colGetEntry(int index, int offset) {
        // Keys and values are interleaved. Entry index 3 with offset 0 reads its key at slot 6,
        // and with offset 1 reads its value at slot 7.
        return this.map.keyValues[(index << 1) + offset];
    }

    @Override
    public int colIndexOfKey(Object key) {
        return this.map.indexOfKey(key);
    }

    @Override
    public int colIndexOfValue(Object value) {
        return this.map.indexOfValue(value);
    }


    @Override
    public Map colGetMap() {
        return this.map;
    }


    @Override
    public void colPut(Object key, Object value) {
        this.map.put(key, value);
    }


    @Override
    public Object colSetValue(int index, Object value) {
        return this.map.setValueAt(index, value);
    }


    @Override
    public void colRemoveAt(int index) {
        this.map.removeAt(index);
    }


    @Override
    public void colClear() {

        this.map.clear();
    }
}
