/*
 * Parcelable creator that reads a ConnectionStatus from a parcel of tagged fields, whose header
 * gives the end offset.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class StatusCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // v is the end offset of this object's data, and the loop reads field headers until the
        // position reaches it.
        int v = ParcelReader.readHeaderEnd(parcel);
        PendingIntent pi = null;
        int si = 0, cc = 0;
        String sm = null;
        while (parcel.dataPosition() < v) {
            int f = ParcelReader.readHeader(parcel);
            // Field 1 is cc, field 2 is si, field 3 is a PendingIntent and field 4 is the message.
            // Note that cc comes before si in the constructor. Unknown ids are skipped, and absent
            // fields keep 0 or null.
            switch (ParcelReader.fieldId(f)) {
                case 1:
                    cc = ParcelReader.readInt(parcel, f);
                    break;
                case 2:
                    si = ParcelReader.readInt(parcel, f);
                    break;
                case 3:
                    pi = ParcelReader.readParcelable(parcel, f, PendingIntent.CREATOR);
                    break;
                case 4:
                    sm = ParcelReader.readString(parcel, f);
                    break;
                default:
                    ParcelReader.skipField(parcel, f);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, v);
        return new ConnectionStatus(cc, si, pi, sm);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionStatus[size];
    }
}
