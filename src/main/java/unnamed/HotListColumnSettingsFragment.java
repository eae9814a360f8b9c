/*
 * Column editor for the hot-list grid (FullScreenDialogActivity's HotListColumnEditor): it starts
 * from (loadColumns) and saves the hot-list column set through TSA.preferences, and
 * createDefaultColumns supplies the hot-list grid's defaults, which hold the custom criteria column (as in
 * the other column editors).
 * The custom column is named by the title the launching intent carries.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.QuoteGridAdapter;

public class HotListColumnSettingsFragment extends ColumnEditorFragment<GridedListView.Adapter.ColumnType> {
  public static final String TAG = LogHelper.makeTag(HotListColumnSettingsFragment.class);

  @Override
  public String getLogTag() {
    return TAG;
  }

  @Override
  public GridedColumns loadColumns() {
    return TSA.preferences.getHotListColumns();
  }

  @Override
  public GridedColumns createDefaultColumns() {
    return QuoteGridAdapter.getDefaultHotListColumns();
  }

  @Override
  public void saveColumns(GridedColumns editedColumns) {
    TSA.preferences.setHotListColumns(editedColumns);
  }

  /** The custom column has no title resource: it is named by the title the launching intent carries. */
  @Override
  public String headerTitle(GridedListView.Adapter.ColumnType type) {
    if (type == QuoteGridAdapter.ColumnType.Custom) {
      return getActivity().getIntent().getStringExtra("custom_column_header_title");
    }
    return super.headerTitle(type);
  }

  @Override
  public String getTitle() {
    return getString(R.string.column_settings) + " : " + getString(R.string.hotlists);
  }
}
