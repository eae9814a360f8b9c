/*
 * Lets TreeAdapter read child count and expanded state straight from NodeTree.Node.
 */
package unnamed;

public class NodeCallbackAdapter implements TreeAdapter.Callback <NodeTree.Node> {
	
	public final TreeAdapter adapter;
	
	public NodeCallbackAdapter(TreeAdapter argAdapter) {
		adapter = argAdapter;
	}
	
	@Override
	public int getChildCount(NodeTree.Node node) {
		return node.getChildCount();
	}
	
	@Override
	public boolean isExpanded(NodeTree.Node node) {
		return node.isExpanded();
	}
	
}
