/*
 * A tap on the hot-list filter line opens the filter screen, once a definition is chosen.
 */
package unnamed;

import android.view.View;

public class FilterViewOnClickListener implements View.OnClickListener {
    public final RefreshFragment fragment;

    public FilterViewOnClickListener(RefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (RefreshFragment.getDefinition(fragment) != null) {
            RefreshFragment.startFilterActivityFor(fragment);
        }
    }
}
