package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralnobex.MobileTrading.R;

import de.greenrobot.event.EventBus;

/**
 * Offers to retry a request that failed with a recoverable error. Retry posts a RetryEvent carrying
 * the request's tag on the event bus; the screen that sent the request resends it.
 */
public class RetryDialog {
    static final String ARG_TITLE = "retry_dialog_title";
    static final String ARG_MESSAGE = "retry_dialog_message";
    static final String ARG_TAG = "retry_dialog_tag";

    /** Posted when the user asks to retry the request named by tag. */
    public static class RetryEvent {
        public final String tag;

        public RetryEvent(String tag) {
            this.tag = tag;
        }
    }

    public final String title;
    public final String message;
    public final String retryTag;

    public RetryDialog(String message, String retryTag) {
        this(null, message, retryTag);
    }

    RetryDialog(String title, String message, String retryTag) {
        this.title = title;
        this.message = message;
        this.retryTag = retryTag;
    }

    /** Shows the dialog unless the activity is going away. */
    public void show(Activity activity, FragmentManager fragmentManager) {
        if (activity == null || activity.isFinishing() || fragmentManager.isStateSaved()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TAG, retryTag);
        args.putBoolean(Prompt.ARG_REQUEST_EVENTS, this instanceof RetryRequestEvents);
        Prompt prompt = new Prompt();
        prompt.setArguments(args);
        prompt.show(fragmentManager, retryTag);
    }

    /** The dialog itself, rebuilt from its arguments after a configuration change. */
    public static class Prompt extends DialogFragment {
        static final String ARG_REQUEST_EVENTS = "retry_dialog_request_events";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            String title = args.getString(ARG_TITLE);
            final String tag = args.getString(ARG_TAG);
            final boolean requestEvents = args.getBoolean(ARG_REQUEST_EVENTS);
            return new AlertDialog.Builder(requireContext())
                    .setTitle(title != null ? title : getString(R.string.network_error_title))
                    .setMessage(args.getString(ARG_MESSAGE))
                    .setPositiveButton(R.string.retry, (dialog, which) -> EventBus.getDefault().post(
                            requestEvents ? new RetryRequestEvents.RetryEvent(tag) : new RetryEvent(tag)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
