/*
 * Builds a titled message dialog whose contents live entirely in its fragment arguments and
 * reports the pressed button on the event bus instead of through a callback. AlertBuilder fills a
 * Bundle, build hands a copy to a new AlertDialogs, and onCreateDialog reads the same keys back to
 * make the buttons. Subscribers tell dialogs apart only by the tag they set.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import de.greenrobot.event.EventBus;

/**
 * A titled message with up to two buttons. The chosen button is posted on the event bus as an
 * AlertResultEvent carrying the dialog's tag and the button's index (0 positive, 1 negative).
 */
public class AlertDialogs extends BaseDialogFragment {
    public static final int POSITIVE = 0;
    public static final int NEGATIVE = 1;

    static final String ARG_TITLE = "alert_title";
    static final String ARG_MESSAGE = "alert_message";
    static final String ARG_POSITIVE = "alert_positive_text";
    static final String ARG_NEGATIVE = "alert_negative_text";
    static final String ARG_ICON = "alert_icon";
    /**
     * Every dialog posts the same event type, so this tag is the only way a subscriber knows which
     * dialog answered; without setTag the event carries null.
     */
    static final String ARG_TAG = "alert_tag";

    public static class AlertResultEvent {
        public final String tag;
        public final int buttonIndex;

        public AlertResultEvent(String tag, int buttonIndex) {
            this.tag = tag;
            this.buttonIndex = buttonIndex;
        }
    }

    public static AlertBuilder builder(String title, String message) {
        return new AlertBuilder(title, message);
    }

    public static class AlertBuilder {
        private final Bundle args = new Bundle();

        public AlertBuilder(String title, String message) {
            args.putString(ARG_TITLE, title);
            args.putString(ARG_MESSAGE, message);
        }

        public AlertBuilder setPositiveText(String text) {
            args.putString(ARG_POSITIVE, text);
            return this;
        }

        public AlertBuilder setNegativeText(String text) {
            args.putString(ARG_NEGATIVE, text);
            return this;
        }

        public AlertBuilder setIcon(int iconRes) {
            args.putInt(ARG_ICON, iconRes);
            return this;
        }

        public AlertBuilder setTag(String tag) {
            args.putString(ARG_TAG, tag);
            return this;
        }

        public AlertDialogs build() {
            AlertDialogs dialog = new AlertDialogs();
            // The copy keeps later builder calls from changing a dialog already built, and
            // arguments survive the fragment being recreated.
            dialog.setArguments(new Bundle(args));
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String tag = args.getString(ARG_TAG);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE));
        // getInt gives 0 for a missing key, so 0 means no icon was set.
        if (args.getInt(ARG_ICON) != 0) {
            builder.setIcon(args.getInt(ARG_ICON));
        }
        String positive = args.getString(ARG_POSITIVE);
        // A button appears only when its text was given; with neither text set the dialog has no
        // buttons and posts no event.
        if (!StringUtils.isEmpty(positive)) {
            // The tag is read once above and captured, so each click posts, for example,
            // AlertResultEvent(tag, 0) for the positive button.
            builder.setPositiveButton(positive, (dialog, which) -> EventBus.getDefault().post(new AlertResultEvent(tag, POSITIVE)));
        }
        String negative = args.getString(ARG_NEGATIVE);
        if (!StringUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> EventBus.getDefault().post(new AlertResultEvent(tag, NEGATIVE)));
        }
        return builder.create();
    }
}
