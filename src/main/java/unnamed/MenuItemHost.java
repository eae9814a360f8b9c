/*
 * Declares presentMenu for a host taking a Ma, plus a nested view contract that binds one Qa item
 * with a menu type and reports whether it is visible.
 */
package unnamed;

public interface MenuItemHost {
    void presentMenu(Ma menu);

    public interface MenuItemView {
        /**
         * Returns the item bound to this view.
         *
         * @return The current item.
         */
        Qa getItemData();

        /**
         * Binds the given item to this view.
         *
         * @param itemData The item to populate this view with.
         */
        void bindItem(Qa itemData, int menuType);

        boolean isItemVisible();
    }
}
