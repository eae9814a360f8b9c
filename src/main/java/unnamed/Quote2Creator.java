/* Rebuilds a Quote2 from a Parcel. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Quote2Creator implements Parcelable.Creator<Quote2> {
    @Override
    public Quote2 createFromParcel(Parcel in) {
        // The creator passes itself to the Quote2 constructor along with the Parcel.
        return new Quote2(in, this);
    }

    @Override
    public Quote2[] newArray(int size) {
        // A null-filled array of the requested size.
        return new Quote2[size];
    }
}
