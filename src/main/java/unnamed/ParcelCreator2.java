/*
 * Parcelable creator that rebuilds ParcelableModel.Entry objects by passing the parcel to the
 * Entry constructor, and allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.Creator<ParcelableModel.Entry> {
    @Override
    public ParcelableModel.Entry createFromParcel(android.os.Parcel in) {
        return new ParcelableModel.Entry(in);
    }

    @Override
    public ParcelableModel.Entry[] newArray(int size) {
        return new ParcelableModel.Entry[size];
    }
}
