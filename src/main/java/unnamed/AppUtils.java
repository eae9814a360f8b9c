/*
 * Small helpers of the app: argument checks and an e-mail to an address through the user's
 * mail app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppUtils {

    private AppUtils() {
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    /** Opens a mail chooser (titled by chooserTitleRes) for a mail to address with the given subject. */
    public static void sendEmail(Context context, int chooserTitleRes, int subjectRes, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectRes));
        context.startActivity(Intent.createChooser(intent, context.getString(chooserTitleRes)));
    }
}
