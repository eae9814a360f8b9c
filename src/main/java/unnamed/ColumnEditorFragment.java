/*
 * Abstract screen for editing grid columns: a drag-sortable list shows the stationary columns
 * followed by the scrolling ones, each with an enable checkbox. Subclasses supply the title, the
 * columns to start from (loadColumns: the saved ones), the grid's defaults (createDefaultColumns)
 * and how columns are saved. The shared columns field is built in onCreateView, either from saved
 * instance state or from the saved columns merged with the defaults, and the adapter reads that
 * field directly. Reset to defaults (reloadColumns) shows the grid's defaults. Drops in the list move entries
 * between the two lists while keeping the stationary count fixed. When a load-complete event
 * arrives, the columns are saved only if at least one scrolling column is enabled.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.ralnobex.components.grid.GridedColumnState;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ColumnEditorFragment<T extends GridedListView.Adapter.ColumnType> extends BaseFragment {

    public static final String TAG = LogHelper.makeTag(ColumnEditorFragment.class);

    /**
     * Shared state for the adapter and helpers; it is replaced wholesale on restore and in
     * reloadColumns, so everything reads the current field rather than a copy.
     */
    public GridedColumns<T> columns;


    public ColumnListAdapter adapter;

    /**
     * Kept so the empty-list Snackbar in onEvent has a view to attach to; it stays null until the
     * view is created.
     */
    public View rootView = null;

    /** The Cancel/Done bar of the toolbar. */
    public WatchListsLoader actionsLoader;

    //==============================================================================================
    // Overrides
    //==============================================================================================

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "save instance state");
        // onCreateView reads this key back when saved state is present, so both places
        // must change together.
        outState.putBundle("menu_key",columns.toBundle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: savedInstanceState is " + (savedInstanceState == null ? "null" : "not null"));
        actionsLoader = new WatchListsLoader(getActivity(), false);
        actionsLoader.inflateActions();
        rootView = inflater.inflate(com.ralnobex.MobileTrading.R.layout.fragment_quote_list_column_editor, container, false);
        ((TextView) rootView.findViewById(com.ralnobex.MobileTrading.R.id.title)).setText(getTitle());

        DragSortListView listView = ((DragSortListView) rootView.findViewById(com.ralnobex.MobileTrading.R.id.quote_listview));

        DragSortController controller = createDragController(listView);

        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
        listView.setDragEnabled(true);

        // On recreation the saved bundle wins, so unsaved edits survive; only a fresh start uses
        // the saved columns plus syncColumns.
        if (savedInstanceState != null) {
            Log.d(TAG, "loading from saved instance state");
            this.columns = GridedColumns.fromBundle(savedInstanceState.getBundle("menu_key"));
        } else {
            Log.d(TAG, "loading from saved where ever");
            this.columns = loadColumns();
            syncColumns(this.columns);
        }

        // Created only after columns is set, because getCount and getView read that field as soon
        // as the list binds.
        adapter = new ColumnListAdapter();
        listView.setAdapter(adapter);

        ((Button)rootView.findViewById(com.ralnobex.MobileTrading.R.id.button_reset_to_defaults)).setOnClickListener(new ResetColumnsClickListener(this));

        return rootView;
    }

    /**
     * Back to the saved columns. Needs adapter, so call it only after the view exists; notifying
     * is enough because the adapter keeps no copy of the columns.
     */
    public final void resetColumns() {
        this.columns = loadColumns();
        adapter.notifyDataSetChanged();
    }

    /** Enables or disables the Done action. */
    public final void setSaveEnabled(boolean enabled) {
        actionsLoader.setActionsEnabled(enabled);
    }

    /** Shows the grid's default columns (saved only on Done). */
    public final void reloadColumns() {
        this.columns = createDefaultColumns();
        adapter.notifyDataSetChanged();
    }

    //==============================================================================================
    // Abstract Methods
    //==============================================================================================

    public abstract String getTitle();

    @Override
    public boolean usesEventBus() {
        return false; // registers itself in its own resume/pause
    }

    /** The columns the editor starts from: those saved for this grid. */
    public abstract GridedColumns<T> loadColumns();

    public abstract void saveColumns(GridedColumns<T> gridedColumns);

    /** The grid's default columns. */
    public abstract GridedColumns<T> createDefaultColumns();

    //==============================================================================================
    // Methods
    //==============================================================================================
    public String headerTitle(GridedListView.Adapter.ColumnType type ) {
        // Expects at least one id, since get(0) fails on an empty list; with two or more ids only
        // the first two are used, so ids for A and B give "A / B", while a single value has its
        // newlines replaced by " / ".
        List<Integer> resIds = type.getHeaderResIds();
        if(resIds.size() > 1) {
            return getString(resIds.get(0)) + " / " + getString(resIds.get(1));
        } else {
            return getString(resIds.get(0)).replace("\n", " / ");
        }
    }

    /**
     * Base default of 0, which subclasses may override.
     */
    public int getDefaultSortIndex(){
        return 0;
    }


    //==============================================================================================
    // Event Handlers
    //==============================================================================================

    public void onEvent(WatchListsLoader.LoadCompleteEvent event) {
        // Saving is refused while no scrolling column is enabled: the Snackbar is shown and
        // nothing is saved or finished; otherwise the columns are saved before getActivity().finish().
        if (columns.getScrollingEnabledCount() == 0) {
            Snackbar.make(rootView, getString(com.ralnobex.MobileTrading.R.string.empty_column_list_error_message), 0).show();
        } else {
            saveColumns(columns);
            getActivity().finish();
        }
    }

    /**
     * On a failed load nothing is saved before getActivity().finish().
     */
    public void onEvent(WatchListsLoader.LoadFailedEvent event){
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
    }


    //==============================================================================================
    // Nested Types
    //==============================================================================================
    class ColumnListAdapter extends BaseAdapter implements DragSortListView.DragSortListener {

        @Override
        public int getCount() {
            // Rows are the stationary list followed by the scrolling list.
            return columns.getStationary().size() + columns.getScrolling().size();
        }

        @Override
        public Object getItem(int position) {
            // With 2 stationary columns, position 1 maps to stationary index 1 and position 3 maps
            // to scrolling index 1.
            if (position < columns.getStationary().size()) {
                return columns.getStationary().get(position);
            } else {
                return columns.getScrolling().get(position - columns.getStationary().size());
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever a drop reorders the rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;


            // The row layout and the checkbox listener are set up only once per view; later binds
            // of a recycled view reuse the ViewHolder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(com.ralnobex.MobileTrading.R.layout.item_quote_list_reorder_enable, parent, false);


                holder = new ViewHolder();
                holder.symbolText = (TextView) convertView.findViewById(com.ralnobex.MobileTrading.R.id.stock_symbol_description);

                holder.checkBox = (CheckBox) convertView.findViewById(com.ralnobex.MobileTrading.R.id.checkbox);
                holder.checkBox.setOnCheckedChangeListener(new SwitchCheckedListener(this, holder));
                holder.dragHandle = convertView.findViewById(com.ralnobex.MobileTrading.R.id.drag_handle);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // column is assigned before setChecked, so any checked-change callback fired by that
            // call sees this row's column and not the one from the view's previous position.
            holder.column = (GridedColumnState) getItem(position);
            String symbolValue = headerTitle(holder.column.getColumnType());
            holder.symbolText.setText(symbolValue);

            holder.checkBox.setChecked(holder.column.getIsEnabled());

            // containsColumn and isStationaryColumn both test the stationary list, so stationary
            // rows hide both the checkbox and the drag handle; INVISIBLE keeps their space so rows
            // stay aligned.
            if (containsColumn(holder.column.getColumnType())) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            if (isStationaryColumn(holder.column.getColumnType())) {
                holder.dragHandle.setEnabled(false);
                holder.dragHandle.setVisibility(View.INVISIBLE);
            } else {
                holder.dragHandle.setEnabled(true);
                holder.dragHandle.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public void remove(int which) {

        }

        @Override
        public void drop(int from, int to) {
            if (from == to) {
                return;
            }

            // Moving across the stationary/scrolling boundary shifts one column between the two lists
            GridedColumnState columnState;
            // Taking a column out of the stationary list refills it from the head of the scrolling
            // list, which must be non-empty, so the stationary count stays the same.
            if (from < columns.getStationary().size()) {
                columnState = columns.getStationary().remove(from);
                columns.getStationary().add(0, columns.getScrolling().remove(0));
            } else {
                columnState = columns.getScrolling().remove(from - columns.getStationary().size());
            }

            // Dropping into the stationary range pushes the first stationary column to the head of
            // the scrolling list and appends the moved one; with stationary [S0,S1] and scrolling
            // [C0,C1,C2], moving 3 to 0 removes C1 and sends S0 to scrolling, giving rows S1, C1,
            // S0, C0, C2.
            if (to < columns.getStationary().size()) {
                columns.getScrolling().add(0, columns.getStationary().remove(0));
                columns.getStationary().add(columnState);
            } else {
                // The target index is taken relative to the scrolling list as it stands after any
                // refill above.
                columns.getScrolling().add(to - columns.getStationary().size(), columnState);
            }

            // Rebinds every row, so checkbox and handle visibility follow the new split.
            notifyDataSetChanged();
        }

        @Override
        public void drag(int from, int to) {}

        /**
         * Caches a row's views together with the GridedColumnState the row currently shows.
         */
        class ViewHolder {

            public TextView symbolText;
            public CheckBox checkBox;
            public View dragHandle;
            public GridedColumnState column;

        }
    }

    //==============================================================================================
    // Helper Methods
    //==============================================================================================

    public final boolean containsColumn(GridedListView.Adapter.ColumnType columnType) {
        // Builds a fresh type list on every call, so each row bind costs a scan of the stationary
        // columns.
        for (GridedListView.Adapter.ColumnType type : getStationaryTypes()) {
            if (type.equals(columnType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list; changing it does not touch columns.
     */
    public ArrayList<GridedListView.Adapter.ColumnType> getStationaryTypes() {
        ArrayList<GridedListView.Adapter.ColumnType> list = new ArrayList<>();
        for (GridedColumnState state : columns.getStationary()) {
            list.add(state.getColumnType());
        }
        return list;
    }

    public final boolean isStationaryColumn(GridedListView.Adapter.ColumnType columnType) {
        for (GridedColumnState state : columns.getStationary()) {
            if (state.getColumnType().equals(columnType)) {
                return true;
            }
        }
        return false;
    }

    public final DragSortController createDragController(DragSortListView listView) {

        DragSortController controller =  new ColumnDragController(this, listView, listView);

        // Uses the same drag_handle id that each row's handle view carries.
        controller.setDragHandleId(com.ralnobex.MobileTrading.R.id.drag_handle);
        controller.setSortEnabled(true);
        controller.setDragInitMode(DragSortController.ON_DOWN);
        return controller;
    }

    public final void syncColumns(GridedColumns<T> columns) {
        GridedColumns<T> tmp = createDefaultColumns();
        // Runs only when the scrolling sizes differ; then each default scrolling type missing from
        // the given columns is appended, disabled. Saved columns with 3 scrolling columns and
        // defaults with 5 gain the 2 extra types unchecked at the end, while equal sizes with
        // different types add nothing.
        if (columns.getScrolling().size() != tmp.getScrolling().size()) {
            for (GridedColumnState<T> state : tmp.getScrolling()) {
                if (!columns.scrollingContains(state.getColumnType())) {
                    columns.getScrolling().add(new GridedColumnState<>(state.getColumnType(), false));
                }
            }
        }
    }


}
