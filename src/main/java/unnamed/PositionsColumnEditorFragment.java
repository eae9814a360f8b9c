/*
 * Column editor for the US positions grid (FullScreenDialogActivity's UsPositionsColumnEditor): it
 * starts from the positions columns saved in TSA.preferences and saves them there on Done;
 * createDefaultColumns supplies the grid's defaults.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedUsPositionsAdapter;

public class PositionsColumnEditorFragment extends ColumnEditorFragment<GridedUsPositionsAdapter.ColumnType> {
    public static final String TAG = LogHelper.makeTag(PositionsColumnEditorFragment.class);

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public GridedUsPositionsAdapter.Columns loadColumns() {
        return TSA.preferences.getPositionsColumnsSetting();
    }

    @Override
    public GridedUsPositionsAdapter.Columns createDefaultColumns() {
        return GridedUsPositionsAdapter.getDefaultColumns();
    }

    @Override
    public void saveColumns(GridedColumns<GridedUsPositionsAdapter.ColumnType> columns) {
        TSA.preferences.setPositionsColumns((GridedUsPositionsAdapter.Columns) columns);
    }

    @Override
    public String getTitle() {
        return getString(R.string.positions) + " " + getString(R.string.column_settings);
    }
}
