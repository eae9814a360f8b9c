/*
 * Shows a list of ActionItems in a dialog and reports the user's pick over the shared EventBus.
 * Callers build it through a newInstance overload, which packs the optional title, the items and
 * the tag into a Bundle under fixed keys. The dialog-building method reads those keys back, hides
 * the title bar when no title was stored, and binds the items to a SingleChoiceAdapter. A row
 * click dismisses the dialog and posts an ActionMenuSelectEvent. Every dismissal posts an
 * ActionMenuDismissEvent, so subscribers can tell a dismissal apart from a selection.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

public class ActionMenu extends BaseDialogFragment {
    /**
     * Kept so that the click listener can dismiss the dialog that this method built.
     */
    private Dialog dialog;
    private SingleChoiceAdapter adapter;
    /**
     * Echoed back in ActionMenuSelectEvent so that subscribers can tell which menu answered; it is
     * null when the two-argument forms without a tag were used.
     */
    private String tag;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ActionItem[] items = (ActionItem[]) getArguments().getParcelableArray("bundle_items");
        tag = getArguments().getString("bundle_tag");

        Analytics.logEvent("Positions Action Dialog: Page View");

        View view = View.inflate(getContext(), R.layout.actions_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        // The title key exists only when newInstance received a non-empty title, so a null or ""
        // title leads to the else branch and a hidden title bar.
        if (getArguments().containsKey("bundle_title")) {
            TextView title = (TextView) view.findViewById(android.R.id.title);
            title.setText(getArguments().getString("bundle_title"));
        }
        else {
            View titleBar = view.findViewById(R.id.title_bar);
            titleBar.setVisibility(View.GONE);
        }

        adapter = new SingleChoiceAdapter<ActionItem>(getActivity(),
                R.layout.ts_select_dialog_singlechoice,
                items);
        ListView list = (ListView) view.findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener());

        dialog = builder.create();
        setCancelable(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new ActionMenuDismissEvent());
    }

    public static ActionMenu newInstance(ActionItem[] items) {
        return ActionMenu.newInstance(null, items, null);
    }

    public static ActionMenu newInstance(ActionItem[] items, String tag) {
        return ActionMenu.newInstance(null, items, tag);
    }

    public static ActionMenu newInstance(String title, ActionItem[] items) {
        return ActionMenu.newInstance(title, items, null);
    }

    /**
     * All shorter overloads end here, passing null for a missing title or tag.
     */
    public static ActionMenu newInstance(String title, ActionItem[] items, String tag) {
        ActionMenu dialog = new ActionMenu();

        Bundle args = new Bundle();
        if (!StringUtils.isEmpty(title)) {
            args.putString("bundle_title", title);
        }
        args.putParcelableArray("bundle_items", items);
        // The tag is stored even when it is null, so reading it back yields null rather than a
        // missing key.
        args.putString("bundle_tag", tag);
        dialog.setArguments(args);

        return dialog;
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Analytics.logEvent("Positions Action Dialog: Item Click");
            dialog.dismiss();
            // The item is taken from the adapter at the clicked position, which matches the order
            // of the items array passed in.
            ActionItem i = (ActionItem) adapter.getItem(position);
            EventBus.getDefault().post(new ActionMenuSelectEvent(i, tag));
        }

    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    /**
     * Posted once for each row click and carries the chosen item together with the menu's tag.
     */
    public static class ActionMenuSelectEvent {
        public final ActionItem item;
        public final String tag;

        public ActionMenuSelectEvent(ActionItem item, String tag) {
            this.item = item;
            this.tag = tag;
        }
    }

    /**
     * A marker event with no data, posted from onDismiss.
     */
    public static class ActionMenuDismissEvent {

    }
}
