/*
 * Reads a parcel of tagged fields whose header gives the end offset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * Creates {@link CredentialHolder} objects from parcels.
 */
public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Unlike in the other creators, f here is the end offset and v is each field header.
        int f = ParcelReader.readHeaderEnd(parcel);
        Credential credential = null;

        while (parcel.dataPosition() < f) {
            int v = ParcelReader.readHeader(parcel);
            // Only field 1, a Credential, is read, and every other field is skipped. Without field
            // 1 the holder gets a null credential.
            switch (ParcelReader.fieldId(v)) {
                case 1:
                    credential = ParcelReader.readParcelable(parcel, v, Credential.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, v);
            }
        }

        ParcelReader.checkEnd(parcel, f);
        return new CredentialHolder(credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialHolder[size];
    }
}
