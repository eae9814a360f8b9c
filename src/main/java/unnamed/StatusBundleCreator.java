/*
 * Rebuilds a ParcelableResult from a parcel written as tagged fields. It reads the end position
 * from the header, then handles tags one by one until it reaches that position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class StatusBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int b = ParcelReader.readHeader(parcel);
        Bundle bundle = null;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < b) {
            int a = ParcelReader.readTag(parcel);
            // Fields 1 and 2 are ints and field 3 is a Bundle; unknown fields are skipped, and
            // absent ones stay 0 or null.
            switch (ParcelReader.fieldId(a)) {
                case 1:
                    i = ParcelReader.readInt(parcel, a);
                    break;
                case 2:
                    i2 = ParcelReader.readInt(parcel, a);
                    break;
                case 3:
                    bundle = ParcelReader.readBundle(parcel, a);
                    break;
                default:
                    ParcelReader.skip(parcel, a);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position from the header.
        ParcelReader.ensureAtEnd(parcel, b);
        return new ParcelableResult(i, i2, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed ParcelableResult, although the signature returns Object[].
        return new ParcelableResult[i];
    }
}
