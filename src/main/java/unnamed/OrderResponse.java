/*
 * Parcelable contract for an order result: status checks, id, message and context-localized
 * display text.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface OrderResponse extends Parcelable {
	boolean isSoftReject();

	boolean isOk();

	String getId();

	String getMessage();

	String getStatus();

    String getDisplayText(Context context);

    /** The server accepted the order ("Ok"). */
    default boolean isSuccess() {
        return isOk();
    }

    /** Neither accepted nor soft-rejected (a soft reject can be confirmed and sent again). */
    default boolean isRejected() {
        return !isOk() && !isSoftReject();
    }

    /** A replace the server accepted. */
    default boolean isReplaced() {
        return isOk();
    }

    /** A leg held back for the user's OK (a soft reject, such as a buying-power warning): confirmed, it is sent again. */
    default boolean isDelayed() {
        return isSoftReject();
    }
}
