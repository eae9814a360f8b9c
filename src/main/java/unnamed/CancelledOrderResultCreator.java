/*
 * Parcelable creator for CancelledOrderResult. createFromParcel calls the two-argument constructor
 * with null as the second argument, and newArray allocates a typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CancelledOrderResultCreator implements Parcelable.Creator<CancelledOrderResult> {
    @Override
    public CancelledOrderResult createFromParcel(Parcel parcel) {
        return new CancelledOrderResult(parcel, null);
    }

    @Override
    public CancelledOrderResult[] newArray(int size) {
        return new CancelledOrderResult[size];
    }
}
