/*
 * Rebuilds a TimedFlag from a parcel by reading tagged fields while the data position is below the
 * value from ParcelReader.b. Fields may come in any order; headers with an unknown number go to
 * ParcelReader.s.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator3 implements Parcelable.Creator {
     @Override
     public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.b(parcel);
        // These defaults, false and 0, remain for any field absent from the parcel.
        boolean state = false;
        long startTimeMillis = 0;
        long timeOutMillis = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.a(parcel);
            switch (ParcelReader.a(header)) {
                case 1:
                    state = ParcelReader.i(parcel, header);
                    break;
                case 2:
                    startTimeMillis = ParcelReader.p(parcel, header);
                    break;
                case 3:
                    timeOutMillis = ParcelReader.p(parcel, header);
                    break;
                default:
                    ParcelReader.s(parcel, header);
            }
        }
        ParcelReader.h(parcel, end);
        // The argument order differs from the field numbers: field 3 is passed second and field 2
        // third.
        return new TimedFlag(state, timeOutMillis, startTimeMillis);
    }

     @Override
     public final Object[] newArray(int size) {
        return new TimedFlag[size];
    }
}
