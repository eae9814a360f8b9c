/*
 * Specializes the generic column parser for the quote grid. Column names become quote column
 * types, and the two column-state lists are wrapped in the quote grid's Columns.
 */
package unnamed;

import com.ralnobex.components.grid.GridedColumnState;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.QuoteGridAdapter;

import java.util.ArrayList;

public class QuoteColumnParser extends ColumnParser<QuoteGridAdapter.ColumnType> {

    @Override
    public GridedColumns<QuoteGridAdapter.ColumnType> createColumns(
            ArrayList<GridedColumnState<QuoteGridAdapter.ColumnType>> arrayList,
            ArrayList<GridedColumnState<QuoteGridAdapter.ColumnType>> arrayList2) {
        return new QuoteGridAdapter.Columns(arrayList, arrayList2);
    }

    @Override
    public QuoteGridAdapter.ColumnType parseColumnType(String str) {
        // This is enum valueOf: an unknown name throws IllegalArgumentException and null throws
        // NullPointerException.
        return QuoteGridAdapter.ColumnType.valueOf(str);
    }

}
