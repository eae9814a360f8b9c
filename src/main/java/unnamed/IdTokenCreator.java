/*
 * Rebuilds an IdToken from a parcel. The header read gives the position where its fields end; the
 * loop then reads field headers, takes field 1 and field 2 as strings and skips any other id.
 * checkAtEnd confirms the parcel stopped at that end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;

public final class IdTokenCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        int end = ParcelReader.readHeaderEnd(parcel);
        String secondValue = null;
        String firstValue = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.fieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, header);
                    continue;
                }
                secondValue = ParcelReader.readString(parcel, header);
                continue;
            }
            firstValue = ParcelReader.readString(parcel, header);
        }
        ParcelReader.checkAtEnd(parcel, end);
        // Field 1 becomes the first constructor argument and field 2 the second, whatever order
        // they were written in; an absent field stays null.
        return new IdToken(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IdToken[size];
    }
}
