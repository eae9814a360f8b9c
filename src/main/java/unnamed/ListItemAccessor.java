/*
 * Lets FocusSearch walk an IndexedCollection of NodeInfo by position, through valueAt and size.
 */
package unnamed;

public final class ListItemAccessor implements FocusSearch.CollectionAccessor <IndexedCollection <NodeInfo>, NodeInfo> {
	
	@Override public final NodeInfo getItem(IndexedCollection <NodeInfo> list, int index) {
		return list.valueAt(index);
	}
	
	@Override public final int getItemCount(IndexedCollection <NodeInfo> list) {
		return list.size();
	}
	
}
