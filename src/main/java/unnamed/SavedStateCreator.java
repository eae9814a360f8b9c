/*
 * Rebuilds NestedScrollView.SavedState objects from a Parcel, and makes typed arrays of them, for
 * the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.widget.NestedScrollView;

public final class SavedStateCreator implements Parcelable.Creator<NestedScrollView.SavedState>
{
    @Override
    public NestedScrollView.SavedState createFromParcel(final Parcel parcel) {
        return new NestedScrollView.SavedState(parcel);
    }
    
    @Override
    public NestedScrollView.SavedState[] newArray(final int size) {
        return new NestedScrollView.SavedState[size];
    }
}
