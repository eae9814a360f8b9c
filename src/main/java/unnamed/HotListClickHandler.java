/*
 * A tapped entry of the hot-list selector: posts it as the selected hot list on the default event
 * bus.
 */
package unnamed;

import de.greenrobot.event.EventBus;

public class HotListClickHandler implements HotListSelectorFragment.HotListAdapter.OnHotListClickListener {
    public final HotListSelectorFragment fragment;

    public HotListClickHandler(HotListSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHotListClicked(PathTree.SearchResult searchResult) {
        EventBus.getDefault().post(new HotListSelectorFragment.HotListSelectedEvent(searchResult));
    }
}
