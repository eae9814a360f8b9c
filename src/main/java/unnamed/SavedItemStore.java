/* The owner that SavedItemListTypeToken keeps. */
package unnamed;

public class SavedItemStore {
}
