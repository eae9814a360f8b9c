/* The owner that ListItemTypeToken keeps. */
package unnamed;

public class ItemListFetcher {
}
