/*
 * Entry set over a CompactSortedMap that overrides iteration to walk that map with its own
 * iterator.
 */
package unnamed;

import java.util.Iterator;

public final class EntrySetView extends CompactSortedMapEntrySet {
	public final CompactSortedMap map;

	public EntrySetView(CompactSortedMap map) {
		super(map, null);
		this.map = map;
	}

	@Override
	public Iterator iterator() {
		return new CompactSortedMapIterator(map, null);
	}

	public EntrySetView(CompactSortedMap map, CompactSortedMapAccess access) {
		// The access argument is unused.
		this(map);
	}
}
