/*
 * Keeps an open dropdown popup's menus positioned on every global layout pass, re-showing each
 * open menu window, or dismissing the popup once its anchor view is gone or hidden.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class DropdownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DropdownPopup popup;

    public DropdownLayoutListener(DropdownPopup dropdownPopup) {
        this.popup = dropdownPopup;
    }

    @Override
    public void onGlobalLayout() {
        // Nothing to do when the popup is closed, has no open menus, or its first menu window is
        // modal.
        if (!popup.isShowing() || popup.showingMenus.size() <= 0 || popup.showingMenus.get(0).menuWindow.isModal()) {
            return;
        }
        // Re-show the open menus while the anchor is visible, otherwise close the popup.
        View anchor = popup.shownAnchorView;
        if (anchor == null || !anchor.isShown()) {
            popup.dismiss();
            return;
        }
        for (DropdownPopup.DropdownItem item : popup.showingMenus) {
            item.menuWindow.show();
        }
    }
}
