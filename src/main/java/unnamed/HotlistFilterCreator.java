/*
 * Parcelable creator of HotlistFilter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class HotlistFilterCreator implements Parcelable.Creator<HotlistFilter> {

    @Override
    public HotlistFilter createFromParcel(Parcel source) {
        // The parcel and this creator both go to HotlistFilter's constructor, which must read
        // fields in their written order.
        return new HotlistFilter(source, this);
    }

    @Override
    public HotlistFilter[] newArray(int size) {
        return new HotlistFilter[size];
    }
}
