/*
 * Parcelable item that reports a label resource id and icon resource id, with NO_ICON as -1.
 */
package unnamed;

import android.os.Parcelable;

public interface ActionItem extends Parcelable {
	public static final int NO_ICON = -1;

	public int getLabelResId();
	public int getIconResId();
}
