/*
 * Shows a titled, vertical list of hot-list search results and reports taps on them. setHotList
 * may be called before or after the view exists. It always stores the name and list in fields, and
 * it updates the title and adapter only if they are already built; onCreateView then applies
 * whatever was stored. The list survives recreation through the saved-instance bundle, but the
 * name does not. When the fragment becomes visible it posts a HotListShownEvent on the default
 * event bus, and item taps go from the adapter to a HotListClickHandler for this fragment.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotListSelectorFragment extends BaseFragment {
    public static final String TAG = LogHelper.makeTag((Class<?>) HotListSelectorFragment.class);
    public HotListAdapter listAdapter;
    public String hotListName;
    public ArrayList<PathTree.SearchResult> hotLists;
    public TextView titleView;

    public static HotListSelectorFragment newInstance() {
        return new HotListSelectorFragment();
    }

    /**
     * Either call order works: before onCreateView the values wait in fields, and after it the
     * title and adapter are updated directly.
     */
    public void setHotList(String name, ArrayList<PathTree.SearchResult> items) {
        this.hotListName = name;
        TextView titleView2 = this.titleView;
        if (titleView2 != null) {
            titleView2.setText(this.hotListName);
        }
        this.hotLists = items;
        HotListAdapter adapter = this.listAdapter;
        if (adapter != null) {
            adapter.replaceItems(items);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the list is saved, not hotListName, so after recreation the title stays unset until
        // setHotList runs again.
        outState.putParcelableArrayList("arg_list", this.hotLists);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new HotListShownEvent());
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.ralnobex.MobileTrading.R.layout.fragment_hotlist_selector_list, container, false);
        this.titleView = (TextView) rootView.findViewById(com.google.firebase.R.id.title);
        if (savedInstanceState != null) {
            // A saved list replaces any list that was set before the view was created.
            this.hotLists = savedInstanceState.getParcelableArrayList("arg_list");
        }
        RecyclerView listView = (RecyclerView) rootView.findViewById(com.ralnobex.MobileTrading.R.id.list);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layout.setOrientation(1);
        listView.addItemDecoration(new DividerDecoration(ThemeAttrs.resolveColor(getContext(), com.ralnobex.MobileTrading.R.attr.quote_list_divider), 6, 2));
        listView.setLayoutManager(layout);
        this.listAdapter = new HotListAdapter(LayoutInflater.from(getContext()));
        this.listAdapter.setItemClickListener(new HotListClickHandler(this));
        if (this.hotListName != null) {
            this.titleView.setText(this.hotListName);
        }
        if (this.hotLists != null) {
            this.listAdapter.replaceItems(this.hotLists);
        }
        // The adapter is filled before it is attached, so the first layout already shows the
        // items.
        listView.setAdapter(this.listAdapter);
        return rootView;
    }

    public static class HotListShownEvent {
    }

    public static class HotListSelectedEvent {
        public final PathTree.SearchResult hotList;

        public HotListSelectedEvent(PathTree.SearchResult list) {
            this.hotList = list;
        }
    }

    private static class HotListViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final ImageView iconView;
        public final RelativeLayout containerView;

        public HotListViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(com.ralnobex.MobileTrading.R.id.hotlist_title);
            this.iconView = (ImageView) itemView.findViewById(com.ralnobex.MobileTrading.R.id.hotlist_icon);
            this.containerView = (RelativeLayout) itemView.findViewById(com.ralnobex.MobileTrading.R.id.hotlist_container);
        }
    }

    static class HotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        /**
         * The adapter keeps its own list. replaceItems copies into it, so later changes to the
         * caller's list are not seen.
         */
        public final List<PathTree.SearchResult> items = new ArrayList<>();
        public final LayoutInflater inflater;
        public int selectedTextColor = 0;
        public int defaultTextColor = 0;
        public OnHotListClickListener itemClickListener;

        public HotListAdapter(LayoutInflater inflater2) {
            this.inflater = inflater2;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(com.ralnobex.MobileTrading.R.layout.item_hotlist, parent, false);
            HotListViewHolder holder = new HotListViewHolder(view);
            view.setOnClickListener(this);
            // Both colours are read again for every new holder. The holder is freshly inflated, so
            // defaultTextColor is the layout's title colour, taken before any binding has
            // recoloured the text.
            this.selectedTextColor = ThemeAttrs.resolveColor(parent.getContext(), com.ralnobex.MobileTrading.R.attr.hotlist_filter_selected_text_color);
            this.defaultTextColor = holder.titleText.getTextColors().getDefaultColor();
            return holder;
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public Object getItemAt(int pos) {
            return this.items.get(pos);
        }

        @Override
        public void onClick(View v) {
            if (this.itemClickListener != null) {
                // The tapped view's tag holds the SearchResult set in onBindViewHolder, so a click
                // reports the item last bound to that row.
                this.itemClickListener.onHotListClicked((PathTree.SearchResult) v.getTag());
            }
        }

        public boolean replaceItems(List<PathTree.SearchResult> items) {
            // Clearing and then adding replaces the whole content, and notifyDataSetChanged
            // redraws every row. A null list throws at addAll. The method always returns true.
            if (this.items.size() > 0) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
            return true;
        }

        public void setItemClickListener(OnHotListClickListener l) {
            // A null listener is ignored, so an existing listener cannot be removed this way.
            if (l != null) {
                this.itemClickListener = l;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PathTree.SearchResult item = (PathTree.SearchResult) getItemAt(position);
            HotListViewHolder vh = (HotListViewHolder) holder;
            vh.itemView.setTag(item);
            // Rows that have an entry hide the icon as INVISIBLE (4), which keeps its space; other
            // rows show it as VISIBLE (0). Exact matches use the selected text colour.
            if (item.hasEntry) {
                vh.iconView.setVisibility(4);
            } else {
                vh.iconView.setVisibility(0);
            }
            if (item.exactMatch) {
                vh.titleText.setTextColor(this.selectedTextColor);
            } else {
                vh.titleText.setTextColor(this.defaultTextColor);
            }
            vh.titleText.setText(item.name);
        }

        @Override
        public long getItemId(int index) {
            // IDs are the positions, so they change whenever the list changes. They only matter if
            // stable IDs are enabled.
            return (long) index;
        }

        interface OnHotListClickListener {
            void onHotListClicked(PathTree.SearchResult searchResult);
        }
    }
}
