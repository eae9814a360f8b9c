/* A tree of nodes; a Node tells its child count and whether it is expanded. */
package unnamed;

public class NodeTree {
    public interface Node {
        int getChildCount();

        boolean isExpanded();
    }
}
