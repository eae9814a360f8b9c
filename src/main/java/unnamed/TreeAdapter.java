/* The tree adapter as NodeCallbackAdapter uses it: a Callback reads a node's child count and state. */
package unnamed;

public class TreeAdapter {
    public interface Callback<T> {
        int getChildCount(T node);

        boolean isExpanded(T node);
    }
}
