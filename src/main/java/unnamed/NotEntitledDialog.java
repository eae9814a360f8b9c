/*
 * Tells the user that their account isn't entitled to the market data of the symbol they opened;
 * its button dismisses it (DismissClickListener3).
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

public class NotEntitledDialog extends BaseDialogFragment {
    /**
     * makeTag puts TS_ before the simple name, so TS_NotEntitledDialog is 20 characters, under the
     * 23-character limit, and is not cut.
     */
    public static final String TAG = LogHelper.makeTag(NotEntitledDialog.class);

    public static NotEntitledDialog newInstance() {
        return new NotEntitledDialog();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is logged in onCreateView, so the page view is counted again whenever the view is
        // rebuilt, as after a rotation.
        Analytics.logEvent("Not Entitled Dialog: Page View");
        getDialog().setTitle(R.string.not_entitled_dialog_title);
        // The content string takes the call text as its format argument, so that resource must
        // hold one placeholder for it.
        View view = inflater.inflate(R.layout.dialog_not_entitled, container, false);
        ((TextView) view.findViewById(R.id.not_entitled_message))
                .setText(getString(R.string.not_entitled_dialog_content, getString(R.string.not_entitled_dialog_call)));
        view.findViewById(R.id.not_entitled_dismiss).setOnClickListener(new DismissClickListener3(this));
        return view;
    }
}
