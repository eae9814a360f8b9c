/*
 * Column editor screen for the US orders grid, built on ColumnEditorFragment. It names and titles
 * itself, and it reads and writes the orders column layout through TSA.preferences and
 * GridedUsOrdersAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedUsOrdersAdapter;

public class OrdersColumnEditorFragment extends ColumnEditorFragment<GridedUsOrdersAdapter.ColumnType> {
    public static final String TAG = LogHelper.makeTag(OrdersColumnEditorFragment.class);

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The superclass sets up the view first. Saving is then enabled at once, and a page-view
        // event is logged each time the view is created.
        super.onViewCreated(v, savedInstanceState);
        setSaveEnabled(true);
        Analytics.logEvent("Orders Column Editor Fragment: Page View");
    }

    @Override
    public void saveColumns(GridedColumns<GridedUsOrdersAdapter.ColumnType> columns) {
        // The cast requires a GridedUsOrdersAdapter.Columns; any other GridedColumns subtype
        // throws ClassCastException.
        TSA.preferences.setOrdersColumns((GridedUsOrdersAdapter.Columns) columns);
    }

    @Override
    public String getTitle() {
        // Joins two string resources with a single space between them.
        return getString(R.string.orders) + " " + getString(R.string.column_settings);
    }

    @Override
    public GridedUsOrdersAdapter.Columns loadColumns() {
        return TSA.preferences.getOrdersColumnsSetting();
    }

    @Override
    public GridedUsOrdersAdapter.Columns createDefaultColumns() {
        return GridedUsOrdersAdapter.getDefaultColumns();
    }
}
