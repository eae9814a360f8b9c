/* An entry of the list that ListItemTypeToken reads with Gson. */
package unnamed;

public class ListItem {
}
