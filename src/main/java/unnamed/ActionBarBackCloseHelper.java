/*
 * Adds a custom back/close bar to an activity's toolbar and lets callers show, hide, enable and
 * wire its two buttons. The constructor looks up the toolbar once, and inflateBackCloseBar
 * inflates the bar into it and stores the views. The setters then act on those stored views, so
 * calling a setter before inflating fails because the fields are still null.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.ralnobex.MobileTrading.R;

public class ActionBarBackCloseHelper {
    public static final String tag = LogHelper.makeTag(ActionBarBackCloseHelper.class);
    public final Toolbar toolbar;
    public final Activity activity;
    public ViewGroup closeButton;
    public LinearLayout backCloseContainer;
    public View backButton;

    public ActionBarBackCloseHelper(Activity activity) {
        this.activity = activity;
        this.toolbar = (Toolbar) this.activity.findViewById(R.id.toolbar);
    }

    public void inflateBackCloseBar() {
        // attachToRoot is false, so the toolbar supplies layout params without adding the view;
        // the view is added explicitly below.
        View barView = LayoutInflater.from(this.activity).inflate(R.layout.back_close_actionbar,
                this.toolbar, false);
        this.backCloseContainer = (LinearLayout) barView.findViewById(R.id.action_back_close_container);
        this.backButton = barView.findViewById(R.id.action_back);
        this.closeButton = (ViewGroup) barView.findViewById(R.id.action_close);
        this.toolbar.addView(barView);
    }

    public void setCloseButton(boolean visible, View.OnClickListener listener) {
        if (visible) {
            // 0 is View.VISIBLE and 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so a divider appears
            // between the buttons.
            this.closeButton.setVisibility(0);
            this.backCloseContainer.setShowDividers(2);
        } else {
            // 4 is View.INVISIBLE, which keeps the button's space in the layout; 0 is
            // SHOW_DIVIDER_NONE.
            this.closeButton.setVisibility(4);
            this.backCloseContainer.setShowDividers(0);
        }

        this.closeButton.setEnabled(visible);
        // A null listener leaves any earlier listener in place.
        if (listener != null) {
            this.closeButton.setOnClickListener(listener);
        }

    }

    /**
     * Mirrors setCloseButton. Both setters change the same container's dividers, so whichever is
     * called last decides them.
     */
    public void setBackButton(boolean visible, View.OnClickListener listener) {
        if (visible) {
            this.backButton.setVisibility(0);
            this.backCloseContainer.setShowDividers(2);
        } else {
            this.backButton.setVisibility(4);
            this.backCloseContainer.setShowDividers(0);
        }

        this.backButton.setEnabled(visible);
        if (listener != null) {
            this.backButton.setOnClickListener(listener);
        }

    }
}
