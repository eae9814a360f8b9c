/*
 * Parcelable item that reports an icon type and icon resource id, with NO_ICON as -1.
 */
package unnamed;

import android.os.Parcelable;

public interface ActionItem extends Parcelable {
	public static final int NO_ICON = -1;

	public int getIconType();
	public int getIconResId();
}
