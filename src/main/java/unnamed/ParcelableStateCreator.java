/*
 * Rebuilds AccountList objects from a Parcel through its two-argument constructor, passing null as
 * the second argument, and allocates AccountList arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStateCreator implements Parcelable.Creator<AccountList> {

    @Override
    public AccountList createFromParcel(Parcel source) {
        return new AccountList(source, null);
    }

    @Override
    public AccountList[] newArray(int size) {
        return new AccountList[size];
    }

}
