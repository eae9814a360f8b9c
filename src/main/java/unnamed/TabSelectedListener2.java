/*
 * Tab listener for SymbolDetailFragment: when the fragment is active, b takes the tab's d() value
 * as a String, saves it as the view model's selected tab and shows that tab; a and c do nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener2 implements TabLayout.c {
    public final SymbolDetailFragment host;

    public TabSelectedListener2(SymbolDetailFragment host) {
        this.host = host;
    }

    @Override
    public void b(TabLayout.f tab) {
        if(host.isActive()) {
            SymbolDetailFragment.getViewModelOf(host).setSelectedTab((String) tab.d());
            SymbolDetailFragment.showTabFor(host, (String) tab.d());
        }
    }

    @Override
    public void a(TabLayout.f tab) {

    }

    @Override
    public void c(TabLayout.f tab) {

    }
}
