/*
 * Installs a cancel/done action bar inside the activity's toolbar and lets callers enable or
 * disable the done action. The constructor caches the toolbar, inflateActions builds and attaches
 * the bar, and setActionsEnabled toggles it. inflateActions must run first, because it is what
 * assigns doneContainer.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralnobex.MobileTrading.R;

public class WatchListsLoader {
    public static final String TAG = LogHelper.makeTag(WatchListsLoader.class);
    public final AppCompatActivity activity;
    public final boolean actionsEnabled;
    public ViewGroup doneContainer;
    public Toolbar toolbar;

    public static class LoadCompleteEvent {
    }

    public static class LoadFailedEvent {
    }

    public WatchListsLoader(Activity activity) {
        this(activity, true);
    }

    public static boolean isActionsEnabled(WatchListsLoader loader) {
        return loader.actionsEnabled;
    }

    public static AppCompatActivity getActivity(WatchListsLoader loader) {
        return loader.activity;
    }

    /**
     * The cast throws ClassCastException if the activity is not an AppCompatActivity. The toolbar
     * is looked up only once, here, so it must already be in the activity's layout.
     */
    public WatchListsLoader(Activity activity, boolean showActions) {
        this.activity = (AppCompatActivity) activity;
        this.actionsEnabled = showActions;
        this.toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    }

    public void inflateActions() {
        // Inflated with attachToRoot false so that the toolbar's layout params apply; the view is
        // then added explicitly at the end of this method.
        View v = LayoutInflater.from(this.activity).inflate(R.layout.cancel_done_actionbar, this.toolbar, false);
        v.findViewById(R.id.action_cancel).setOnClickListener(new CancelOnClickListener(this));
        this.doneContainer = (ViewGroup) v.findViewById(R.id.action_done);
        this.doneContainer.setOnClickListener(new FinishOnClickListener(this));
        this.toolbar.addView(v);
    }

    public void setActionsEnabled(boolean enabled) {
        // Children are toggled as well as the container, since disabling a ViewGroup does not
        // disable its child views.
        for (int i = 0; i < this.doneContainer.getChildCount(); i++) {
            this.doneContainer.getChildAt(i).setEnabled(enabled);
        }
        this.doneContainer.setEnabled(enabled);
    }
}
