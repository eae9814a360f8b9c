package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.R;

/**
 * On click, opens a dialog for adding a new chart interval, passing in the fragment's current
 * intervals, and then calls the fragment's ya(). Nothing happens when u() returns null; that same
 * value goes to the dialog's a() together with an empty tag.
 */
public class AddIntervalClickListener implements View.OnClickListener {
    public final ChartIntervalEditorFragment fragment;

    public AddIntervalClickListener(ChartIntervalEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (this.fragment.getFragmentManager() != null) {
            ChartIntervalDialog.newInstance(this.fragment.getString(R.string.add_new_interval), R.drawable.ic_add_circle, this.fragment.intervals).show(this.fragment.getFragmentManager(), "");
            this.fragment.dismissEditing();
        }

    }
}
