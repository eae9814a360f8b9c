/*
 * A tap on the hot-list name in the action bar opens the definition selector instead of the
 * spinner's own list, which only ever holds the current definition.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class SpinnerListener implements View.OnTouchListener {
    public final RefreshFragment fragment;

    public SpinnerListener(RefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && RefreshFragment.definitionsLoaded(fragment)) {
            RefreshFragment.startDefinitionSelectorFor(fragment);
        }
        return true;
    }
}
