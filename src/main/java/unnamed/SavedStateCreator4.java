/*
 * Parcelable creator that rebuilds StaggeredGridLayoutManager.b.a objects from a Parcel and
 * allocates typed arrays of them for unparceling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class SavedStateCreator4 implements Parcelable.Creator<StaggeredGridLayoutManager.b.a> {
    public SavedStateCreator4() {
    }

    @Override
    public StaggeredGridLayoutManager.b.a createFromParcel(Parcel parcel) {
        return new StaggeredGridLayoutManager.b.a(parcel);
    }

    @Override
    public StaggeredGridLayoutManager.b.a[] newArray(int size) {
        // Returns an array of nulls of the requested length, which the caller fills.
        return new StaggeredGridLayoutManager.b.a[size];
    }
}
