/*
 * Exposes a ComparableKeyMap as a set of Map.Entry objects, turning set operations into get, put
 * and remove on that map, so changes through either are seen by the other.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
	public final ComparableKeyMap map;

	public MapEntrySet(ComparableKeyMap inputMap) {
		map = inputMap;
	}

	public boolean add(Object object) {
		Map.Entry entry = (Map.Entry) object;
		// A key already mapped to a different value counts as absent, so add replaces that value
		// and returns true.
		if (!contains(entry)) {
			map.put((Comparable) entry.getKey(), entry.getValue());
			return true;
		}
		return false;
	}

	public void clear() {
		map.clear();
	}

	public boolean contains(Object object) {
		Map.Entry entry = (Map.Entry) object;
		Object key = entry.getKey();
		Object value1 = map.get(key);
		Object value2 = entry.getValue();
		return (value1 == value2) || ((value1 != null) && (value1.equals(value2)));
	}

	public Iterator iterator() {
		return new ComparableKeyMapIterator(map, null);
	}

	public boolean remove(Object object) {
		Map.Entry entry = (Map.Entry) object;
		// Removes only when the key maps to an equal value.
		if (contains(entry)) {
			map.remove(entry.getKey());
			return true;
		}
		return false;
	}

	public int size() {
		return map.size();
	}

	public MapEntrySet(ComparableKeyMap inputMap, ComparableKeyMapAccess access) {
		// The access argument is ignored.
		this(inputMap);
	}
}
