/*
 * Handles messages whose what is 2 by calling i() on the activity and then on its b_4 field; every
 * other message goes to the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

public class ActivityMessageHandler extends Handler {
    public final FragmentActivity activity;

    public ActivityMessageHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            super.handleMessage(msg);
            return;
        }
        activity.i();
        activity.b_4.i();
    }
}
