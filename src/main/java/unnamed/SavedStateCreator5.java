/*
 * Parcelable creator that rebuilds StateContainer.SavedState objects from a Parcel and allocates
 * typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator5 implements Parcelable.Creator <StateContainer.SavedState> {
	
	@Override public final StateContainer.SavedState createFromParcel(Parcel parcel) {
		return new StateContainer.SavedState(parcel);
	}
	
	@Override public final StateContainer.SavedState[] newArray(int size) {
		return new StateContainer.SavedState[size];
	}
	
}
