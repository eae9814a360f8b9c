/*
 * Column editor for a single quote list. The list id read from the launching activity's intent
 * decides which stored column set loadColumns and saveColumns use through TSA.preferences,
 * and createDefaultColumns supplies the quote grid's default columns (as in the other column editors). The title joins the column
 * settings text with the list name from the same intent extras.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.QuoteGridAdapter;

public class QuoteColumnSettingsFragment extends ColumnEditorFragment<GridedListView.Adapter.ColumnType> {
  public static final String TAG = LogHelper.makeTag(QuoteColumnSettingsFragment.class);
  public String listId;

  @Override
  public String getLogTag() {
    return TAG;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // loadColumns and saveColumns both key on listId, which is assigned only here.
    listId = activity.getIntent().getExtras().getString("bundle_extras_quote_list_id");
  }

  @Override
  public GridedColumns loadColumns() {
    return TSA.preferences.getQuoteListColumns(listId);
  }

  @Override
  public GridedColumns createDefaultColumns() {
    return QuoteGridAdapter.getDefaultQuoteListColumns();
  }

  @Override
  public void saveColumns(GridedColumns editedColumns) {
    TSA.preferences.setQuoteListColumns(listId, editedColumns);
  }

  @Override
  public String getTitle() {
    String name = getActivity().getIntent().getExtras().getString("bundle_extras_quote_list_name");
    return getString(R.string.column_settings) + " : " + name;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The page view is logged after the superclass has handled the view.
    Analytics.logEvent("Quote Reorder Fragment: Page View");
  }
}
