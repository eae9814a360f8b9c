/*
 * How many alerts the alert manager is deleting: the one picked from its action menu, or all
 * alerts of the current tab.
 */
package unnamed;

public enum DeleteScope {
    One,
    All
}
