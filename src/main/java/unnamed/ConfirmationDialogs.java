/*
 * Builds and shows a confirmation dialog fragment. The Builder gathers text, icon, theme and
 * button labels, and build() packs them into the fragment's argument Bundle under string keys.
 * onCreateDialog reads those same keys back to inflate and fill the ts_simple_dialog layout.
 * Because everything lives in the arguments, a recreated fragment rebuilds the same dialog. Each
 * button is wired by setupButton with a result code and the caller's tag, and a button whose label
 * is empty is hidden.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ralnobex.MobileTrading.R;

public class ConfirmationDialogs extends BaseDialogFragment {
    /**
     * Only MESSAGE_TYPE_HTML changes rendering. onCreateDialog compares the stored type to the
     * literal 1, so any other value shows plain text.
     */
    public static final int MESSAGE_TYPE_PLAIN_TEXT = 0;
    public static final int MESSAGE_TYPE_HTML = 1;
    /**
     * Result codes handed to each button's click listener: Accepted for the accept button,
     * Declined for the decline button.
     */
    public static final int Accepted = 0;
    public static final int Declined = 1;

    /**
     * Collects dialog options, and every setter returns this for chaining. Nothing reaches the
     * fragment until build() copies the fields into the arguments.
     */
    public static class Builder {
        public final String message;
        public String title;
        /**
         * Zero means no icon: build() skips the key, and the icon view stays as the layout
         * declares it.
         */
        public int iconResId;
        public int messageType = MESSAGE_TYPE_PLAIN_TEXT;
        /**
         * Zero means no theme, and the layout is then inflated with the plain fragment context.
         */
        public int themeResId;
        /**
         * An empty label hides that button and the shared vertical divider.
         */
        public String acceptText;
        public String declineText;
        public String tag;

        /**
         * Title stays null, so the dialog is shown without its title bar and with an enlarged
         * message.
         */
        public Builder(String message) {
            this.message = message;
        }

        public Builder(String title, String message) {
            this.title = title;
            this.message = message;
        }

        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setMessageType(int messageType) {
            this.messageType = messageType;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setAcceptText(String acceptText) {
            this.acceptText = acceptText;
            return this;
        }

        public Builder setDeclineText(String declineText) {
            this.declineText = declineText;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ConfirmationDialogs build() {
            ConfirmationDialogs confirmationDialogs = new ConfirmationDialogs();
            Bundle args = new Bundle();

            // Optional values are stored only when set, because onCreateDialog tests for them with
            // containsKey rather than checking for zero or empty values.
            if (themeResId != 0) {
                args.putInt("theme_key", themeResId);
            }

            // Tag and both button labels are always stored, and each may be null.
            args.putString("tag_key", tag);

            if (!StringUtils.isEmpty(this.title)) {
                args.putString("title_key", title);
            }
            if (iconResId != 0) {
                args.putInt("icon_res_id_key", iconResId);
            }
            args.putString("message_key", this.message);
            args.putInt("message_type_key", messageType);
            args.putString("accept_text_key", acceptText);
            args.putString("decline_text_key", declineText);

            confirmationDialogs.setArguments(args);
            return confirmationDialogs;
        }
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    /**
     * Either shows the button with its label and a listener carrying the result code, tag and
     * analytics event name, or hides it. The divider is shared, so hiding either button removes
     * it.
     */
    public final void setupButton(View root, final int result, int buttonId, String buttonText, String tag, final String analyticsEventName) {
        Button button = root.findViewById(buttonId);
        if (!StringUtils.isEmpty(buttonText)){
            button.setText(buttonText);
            button.setOnClickListener(new ItemClickListener2(this, analyticsEventName, result, tag));
        }
        else {
            button.setVisibility(View.GONE);
            View verticalDivider = root.findViewById(R.id.vertical_divider);
            verticalDivider.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Logs one page-view event each time a dialog is created.
        Analytics.logEvent("TSSimple Dialog: Page View");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle b = getArguments();

        LayoutInflater inflater;
        // The theme wraps only the inflater's context, so it styles the custom view, not the
        // AlertDialog frame built from getActivity().
        if ((b != null) && b.containsKey("theme_key")) {
            inflater = LayoutInflater.from(new ContextThemeWrapper(getContext(), b.getInt("theme_key")));
        } else {
            inflater = LayoutInflater.from(getContext());
        }
        View root = inflater.inflate(R.layout.ts_simple_dialog, null);

        if ((b != null) && b.containsKey("icon_res_id_key")) {
            ImageView icon = root.findViewById(android.R.id.icon);
            icon.setImageResource(b.getInt("icon_res_id_key"));
            icon.setVisibility(View.VISIBLE);
        }

        TextView messageTextView = root.findViewById(R.id.simple_dialog_textview);
        // Without a title the whole title bar is hidden and the message text size becomes 22
        // scaled pixels.
        if ((b != null) && b.containsKey("title_key")) {
            TextView title = root.findViewById(android.R.id.title);
            title.setText(b.getString("title_key"));
        } else {
            root.findViewById(R.id.title_bar).setVisibility(View.GONE);
            messageTextView.setTextSize(22);
        }

        // HTML messages are parsed into styled text and given LinkMovementMethod so that embedded
        // links respond to taps.
        if ((b != null) && b.containsKey("message_type_key") && b.getInt("message_type_key") == 1) {
            messageTextView.setText(Html.fromHtml(b.getString("message_key")));
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageTextView.setText(b.getString("message_key"));
        }

        // Both buttons receive the same tag, so only the result code distinguishes them.
        String tag = b.getString("tag_key");

        String acceptText = b.getString("accept_text_key");
        setupButton(root, Accepted, R.id.bar_ok_button, acceptText, tag, "TSSimple Dialog: Accept Button Click");

        String declinetext = b.getString("decline_text_key");
        setupButton(root, Declined, R.id.bar_cancel_button, declinetext, tag, "TSSimple Dialog: Decline Button Click");

        // No title, message or buttons are set on the builder; the inflated view supplies all of
        // them.
        builder.setView(root);
        builder.setCancelable(true);
        return builder.create();
    }

    public static Builder createWithTitleAndMessage(String title, String message) {
        return new Builder(title, message);
    }

    /**
     * Resolves both string resources immediately, so the Builder holds plain strings; this path
     * always supplies a title.
     */
    public static Builder createWithResources(@NonNull Context context, @StringRes int title, @StringRes int message) {
        return new Builder(context.getString(title), context.getString(message));
    }

    public static Builder createWithMessage(String message) {
        return new Builder(message);
    }

    /**
     * Immutable pair of a resource id and a text value.
     */
    public static class DialogClosedEvent {
        public final int resId;
        public final String text;

        public DialogClosedEvent(int resId, String text) {
            this.resId = resId;
            this.text = text;
        }
    }
}
