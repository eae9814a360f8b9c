/*
 * A screen of status tabs that can be told which tab to open next (for example from a
 * notification naming an order) and asked to reload its orders.
 */
package unnamed;

public interface PendingTabHost {
    void setPendingTab(String tabName);

    void refreshOrders();
}
