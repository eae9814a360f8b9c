/*
 * Tab listener for SymbolDetailFragment: once the fragment is resumed (not while it sets its tabs
 * up), a selected tab's tag is saved as the view model's selected tab and that tab is shown;
 * unselecting and reselecting do nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener2 implements TabLayout.OnTabSelectedListener {
    public final SymbolDetailFragment host;

    public TabSelectedListener2(SymbolDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(host.isResumed()) {
            SymbolDetailFragment.getViewModelOf(host).setSelectedTitle((String) tab.getTag());
            SymbolDetailFragment.showTabFor(host, (String) tab.getTag());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
