/*
 * Gives a named, final list type for Recipe.HotList elements, adding no behavior.
 */
package unnamed;

import java.util.ArrayList;

public final class EventList extends ArrayList<Recipe.HotList> {
}
