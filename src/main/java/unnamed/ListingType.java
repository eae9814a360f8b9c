/*
 * Where a symbol is listed: its primary listing or a secondary one.
 */
package unnamed;

public enum ListingType {
    Primary,
    Secondary
}
