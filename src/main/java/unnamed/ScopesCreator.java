/*
 * Rebuilds a ScopeRequestConfig from a parcel written in tagged-field form: each field carries a
 * header with its id, so fields may arrive in any order and unknown ids are skipped. Fields 1 to 3
 * are ints and field 4 is a Scope array; absent fields keep 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Scope[] scopes = null;
        int intField3 = 0;
        int intField2 = 0;
        int intField1 = 0;
        // Loops until the payload end position that validateObjectHeader returned, which is then
        // passed to ensureAtEnd.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    intField1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    intField2 = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    intField3 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ScopeRequestConfig(intField1, intField2, intField3, scopes);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array type matches the objects this creator returns.
        return new ScopeRequestConfig[i];
    }
}
