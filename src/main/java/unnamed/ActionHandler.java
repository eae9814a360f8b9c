/*
 * Base of the editing dialogs: a title row, the subclass's content, and a Cancel / Done button
 * row. Cancel runs onStartView and dismisses; Done runs applyChanges and dismisses (Done shows
 * only when isEditable). onStopView runs whenever the dialog goes away. While started, a subclass
 * with onEvent handlers is registered on the event bus, as BaseFragment is.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

public abstract class ActionHandler extends BaseDialogFragment {

    public abstract String getTitle();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public boolean isEditable() {
        return true;
    }

    public boolean isTitleVisible() {
        return false;
    }

    /** Runs when the user cancels. */
    public void onStartView() {
    }

    /** Runs when the dialog goes away, however it was closed. */
    public void onStopView() {
    }

    /** Runs when the user accepts. */
    public void applyChanges() {
    }

    public void handleActionClick() {
        onStartView();
    }

    public void afterActionClick() {
        dismissDialog();
    }

    public void performAction() {
        applyChanges();
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        if (isTitleVisible()) {
            TextView title = new TextView(requireContext());
            title.setText(getTitle());
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            root.addView(title);
        }

        View content = createContentView(inflater, root, savedInstanceState);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(requireContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new ActionClickListener2(this));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (isEditable()) {
            Button done = new Button(requireContext());
            done.setText(android.R.string.ok);
            done.setOnClickListener(new ClickDelegate(this));
            buttons.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BaseFragment.hasEventHandlers(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onStopView();
    }
}
