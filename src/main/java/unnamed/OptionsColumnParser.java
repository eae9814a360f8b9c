/*
 * Column parser for option-chain grids. A stored type name is turned back into an
 * OptionsColumnType by exact enum name, so an unknown name throws IllegalArgumentException. Column
 * lists are wrapped in GridedColumns.
 */
package unnamed;

import com.ralnobex.components.grid.GridedColumnState;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.columns.OptionsColumnType;

import java.util.ArrayList;

public class OptionsColumnParser extends ColumnParser<OptionsColumnType> {
    @Override
    public OptionsColumnType parseColumnType(String type) {
        return OptionsColumnType.valueOf(type);
    }

    @Override
    public GridedColumns<OptionsColumnType> createColumns(ArrayList<GridedColumnState<OptionsColumnType>> columns, ArrayList<GridedColumnState<OptionsColumnType>> defaultColumns) {
        return new GridedColumns<>(columns, defaultColumns);
    }
}
