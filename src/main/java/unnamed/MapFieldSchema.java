/*
 * Schema operations for map-valued fields backed by MapData: viewing an object as a map, creating
 * an empty mutable map, merging, freezing and checking mutability.
 */
package unnamed;

import java.util.Map;

public final class MapFieldSchema implements SchemaBase {

    @Override
    public final Map<?, ?> asMutableMap(final Object f) {
        // Both views are casts, so an argument that is not MapData throws ClassCastException.
        return (MapData) f;
    }

    @Override
    public final Map<?, ?> asMap(final Object f) {
        return (MapData) f;
    }

    @Override
    public final Object newMap(final Object f) {
        // The argument is ignored; a mutable copy of the empty map is returned.
        return MapData.emptyMap().mutableCopy();
    }

    @Override
    public final Object merge(Object f1, Object f2) {
        MapData result = (MapData) f1;
        MapData mapData = (MapData) f2;
        // An empty source returns the target untouched, even if it is immutable.
        if (!mapData.isEmpty()) {
            // An immutable target is copied before merging, so callers must use the returned map,
            // not f1.
            if (!result.isMutable()) {
                result = result.mutableCopy();
            }
            result.mergeFrom(mapData);
        }
        return result;
    }

    @Override
    public final int computeSize(int i, final Object f1, final Object f2) {
        MapData mapData = (MapData) f1;
        // An empty map has size 0.
        if (mapData.isEmpty()) {
            return 0;
        }
        for (Object element : mapData.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
        }
        return 0;
    }

    @Override
    public final SchemaField<?, ?> getMetadata(Object obj) {
        throw new NoSuchMethodError();
    }

    @Override
    public final Object makeImmutable(final Object f) {
        ((MapData) f).makeImmutable();
        // Freezing happens in place, and the same object is returned.
        return f;
    }

    @Override
    public final boolean isImmutable(final Object f) {
        return !((MapData) f).isMutable();
    }
}
