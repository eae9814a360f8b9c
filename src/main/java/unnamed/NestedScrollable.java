/*
 * Lets callers query and stop a view's nested scrolling.
 */
package unnamed;

/**
 * A view that supports nested scrolling.
 */
public interface NestedScrollable {
	
	boolean isNestedScrollingEnabled();
	
	void stopNestedScroll();
	
}
