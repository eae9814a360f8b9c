/*
 * An error shown as a simple dialog: a title, a message and one OK button that closes it.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

public final class ErrorDialogs {
    private ErrorDialogs() {
    }

    public static ConfirmationDialogs create(String title, String message) {
        return ConfirmationDialogs.createWithTitleAndMessage(title, message)
                .setAcceptText(TSA.context.getString(R.string.ok))
                .build();
    }
}
