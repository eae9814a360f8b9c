package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a FragmentState through its Parcel constructor and allocates
 * typed arrays.
 */
public final class FragmentStateCreator implements Parcelable.Creator<FragmentState> {
    @Override
    public FragmentState createFromParcel(Parcel in) {
        return new FragmentState(in);
    }

    @Override
    public FragmentState[] newArray(int size) {
        return new FragmentState[size];
    }
}
