/* An entry of the list that SavedItemListTypeToken reads with Gson. */
package unnamed;

public class SavedItem {
}
