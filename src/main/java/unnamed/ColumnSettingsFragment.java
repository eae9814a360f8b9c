/*
 * Specializes ColumnEditorFragment for option-chain columns: it persists edits to TSA.preferences,
 * offers Ask and Bid as stationary columns, and logs a page view once its view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.columns.OptionsColumnType;

import java.util.ArrayList;

public class ColumnSettingsFragment extends ColumnEditorFragment<GridedListView.Adapter.ColumnType> {

   public static final String TAG;

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      Analytics.logEvent("Quote Reorder Fragment: Page View");
   }

   @Override
   public void saveColumns(GridedColumns columns) {
      TSA.preferences.setOptionsColumns(columns);
   }

   @Override
   public String getLogTag() {
      return TAG;
   }

   /**
    * Returns the option columns currently saved in preferences, so it reflects earlier edits.
    */
   @Override
   public GridedColumns loadColumns() {
      GridedColumns columns = TSA.preferences.getOptionsColumnsSetting();
      return columns;
   }

   @Override
   public GridedColumns createDefaultColumns() {
      // Builds the option-chain default layout (OptionsColumnDefaults) instead of reading
      // preferences.
      GridedColumns columns = OptionsColumnDefaults.buildDefaultColumns();
      return columns;
   }

   @Override
   public ArrayList<GridedListView.Adapter.ColumnType> getStationaryTypes() {
      // Ask and Bid are the only columns returned, and the capacity of 2 fits them exactly.
      ArrayList<GridedListView.Adapter.ColumnType> types = new ArrayList<>(2);
      types.add(OptionsColumnType.Ask);
      types.add(OptionsColumnType.Bid);
      return types;
   }

   @Override
   public String getTitle() {
      String title = this.getString(com.ralnobex.MobileTrading.R.string.column_settings);
      return title;
   }

   @Override
   public int getDefaultSortIndex() {
      // -1 lies outside every valid column index.
      return -1;
   }

   static {
      // The tag is built once, when the class is initialized.
      TAG = LogHelper.makeTag(ColumnSettingsFragment.class);
   }
}
