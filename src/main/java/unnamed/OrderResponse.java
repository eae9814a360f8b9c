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
}
