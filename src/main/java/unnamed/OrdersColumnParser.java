/*
 * Column parser for the orders grid: stored type names become GridedUsOrdersAdapter.ColumnType by enum
 * name, and the two column-state lists are wrapped in GridedUsOrdersAdapter.Columns.
 */
package unnamed;

import com.ralnobex.components.grid.GridedColumnState;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedUsOrdersAdapter;

import java.util.ArrayList;

public class OrdersColumnParser extends ColumnParser<GridedUsOrdersAdapter.ColumnType> {

    @Override
    public GridedColumns<GridedUsOrdersAdapter.ColumnType> createColumns(
            ArrayList<GridedColumnState<GridedUsOrdersAdapter.ColumnType>> stationary,
            ArrayList<GridedColumnState<GridedUsOrdersAdapter.ColumnType>> scrolling) {
        return new GridedUsOrdersAdapter.Columns(stationary, scrolling);
    }

    @Override
    public GridedUsOrdersAdapter.ColumnType parseColumnType(String type) {
        return GridedUsOrdersAdapter.ColumnType.valueOf(type);
    }
}
