/*
 * Supplies accessibility behaviour for a RecyclerView and for each of its child views. Both the
 * list delegate and the nested item delegate defer first to the base ViewAccessibilityDelegate,
 * then forward to the RecyclerView's layout manager, and skip that step while isComputingLayout()
 * is true or no layout manager is attached. The item delegate reaches the RecyclerView through its
 * parent delegate, so both share the same guard.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends ViewAccessibilityDelegate {
    public final RecyclerView recyclerView;
    public final ViewAccessibilityDelegate itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // One item delegate is made per list delegate and handed out by getItemDelegate.
        this.itemDelegate = new RecyclerViewAccessibilityDelegate.ItemAccessibilityDelegate(this);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // A base handler that consumes the action wins; the layout manager is asked only
        // otherwise.
        if(super.performAccessibilityAction(host, action, args)) {
            return true;
        } else if(!this.isComputingLayout() && this.recyclerView.getLayoutManager() != null) {
            return this.recyclerView.getLayoutManager().a(action, args);
        } else {
            return false;
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // The class name is set to RecyclerView whatever host view was passed in.
        event.setClassName(RecyclerView.class.getName());
        // Event details come from the host's own layout manager, and only when the host is a
        // RecyclerView.
        if(host instanceof RecyclerView && !this.isComputingLayout()) {
            RecyclerView rv = (RecyclerView)host;
            if(rv.getLayoutManager() != null) {
                rv.getLayoutManager().a(event);
            }
        }

    }

    /**
     * Every forward to the layout manager is skipped while this returns true.
     */
    public boolean isComputingLayout() {
        return this.recyclerView.p();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(RecyclerView.class.getName());
        if(!this.isComputingLayout() && this.recyclerView.getLayoutManager() != null) {
            this.recyclerView.getLayoutManager().a(info);
        }

    }

    public ViewAccessibilityDelegate getItemDelegate() {
        return this.itemDelegate;
    }



    /**
     * Handles accessibility for a single child view and passes that view to the layout manager.
     */
    public static class ItemAccessibilityDelegate extends ViewAccessibilityDelegate {
        public final RecyclerViewAccessibilityDelegate parent;

        public ItemAccessibilityDelegate(RecyclerViewAccessibilityDelegate parent) {
            this.parent = parent;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            if(!this.parent.isComputingLayout() && this.parent.recyclerView.getLayoutManager() != null) {
                this.parent.recyclerView.getLayoutManager().a(host, info);
            }

        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            if(super.performAccessibilityAction(host, action, args)) {
                return true;
            } else if(!this.parent.isComputingLayout() && this.parent.recyclerView.getLayoutManager() != null) {
                // Returns false when the guard blocks the call, so the action counts as unhandled.
                return this.parent.recyclerView.getLayoutManager().a(host, action, args);
            } else {
                return false;
            }
        }
    }
}
