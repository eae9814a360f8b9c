/*
 * Restores grid column layouts from JSON. parseColumns reads two arrays of column states,
 * stationary and scrolling, and hands them to the subclass's createColumns. Subclasses supply
 * parseColumnType to turn a stored type name into T; a name it maps to null drops that column from
 * the result.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnobex.components.grid.GridedColumnState;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedListView;

import java.util.ArrayList;

public abstract class ColumnParser<T extends GridedListView.Adapter.ColumnType> {
    public abstract GridedColumns<T> createColumns(ArrayList<GridedColumnState<T>> stationaryColumns,
                                                   ArrayList<GridedColumnState<T>> scrollingColumns);

    public abstract T parseColumnType(String type);

    public GridedColumns<T> parseColumns(String json) {
        JsonParser parser = new JsonParser();
        JsonObject root = parser.parse(json).getAsJsonObject();

        // Prefers the mStationary key and falls back to mLeft, so one of the two must be present
        // as an array.
        ArrayList<GridedColumnState<T>> stationaryColumns = root.has("mStationary")
                ? parseColumnStates(root.get("mStationary").getAsJsonArray())
                : parseColumnStates(root.get("mLeft").getAsJsonArray());

        // Same fallback for the scrolling side: mScrolling first, otherwise mRight.
        ArrayList<GridedColumnState<T>> scrollingColumns = root.has("mScrolling")
                ? parseColumnStates(root.get("mScrolling").getAsJsonArray())
                : parseColumnStates(root.get("mRight").getAsJsonArray());

        return createColumns(stationaryColumns, scrollingColumns);
    }

    public final ArrayList<GridedColumnState<T>> parseColumnStates(JsonArray data) {
        // Sized to the input, though skipped entries can leave the list shorter.
        ArrayList<GridedColumnState<T>> list = new ArrayList<>(data.size());

        for (JsonElement jsonElement : data) {
            JsonObject obj = jsonElement.getAsJsonObject();
            String name = obj.get("ColumnType").getAsString();

            T columnType = parseColumnType(name);
            // A null type skips the entry. For example, three entries with one unknown type give
            // two states, kept in their original order.
            if (columnType != null) {
                // IsEnabled and Width are read only for entries with a known type, so unknown
                // entries do not need those fields.
                boolean isActive = obj.get("IsEnabled").getAsBoolean();
                int width = obj.get("Width").getAsInt();

                GridedColumnState<T> state = new GridedColumnState<>(columnType, width, isActive);
                list.add(state);
            }
        }

        return list;
    }

}
