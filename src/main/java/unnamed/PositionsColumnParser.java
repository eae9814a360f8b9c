/*
 * Column parser for the positions grid: stored type names become GridedUsPositionsAdapter.ColumnType by enum
 * name, and the two column-state lists are wrapped in GridedUsPositionsAdapter.Columns.
 */
package unnamed;

import com.ralnobex.components.grid.GridedColumnState;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedUsPositionsAdapter;

import java.util.ArrayList;

public class PositionsColumnParser extends ColumnParser<GridedUsPositionsAdapter.ColumnType> {

    @Override
    public GridedColumns<GridedUsPositionsAdapter.ColumnType> createColumns(
            ArrayList<GridedColumnState<GridedUsPositionsAdapter.ColumnType>> stationary,
            ArrayList<GridedColumnState<GridedUsPositionsAdapter.ColumnType>> scrolling) {
        return new GridedUsPositionsAdapter.Columns(stationary, scrolling);
    }

    @Override
    public GridedUsPositionsAdapter.ColumnType parseColumnType(String type) {
        return GridedUsPositionsAdapter.ColumnType.valueOf(type);
    }
}
