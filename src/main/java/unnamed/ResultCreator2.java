/*
 * Rebuilds a ConnectionRequest from a Parcel written as numbered safe-parcel fields; newArray
 * supplies typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // The validated object header gives the object's end position: fields are read until the
        // parcel position reaches it.
        int validateObjectHeader = ParcelReader.validateObjectHeader(in);

        String packageName = null;
        IBinder binder = null;
        boolean supportsConnectionInfo = false;
        boolean extraFlag = false;
        while (in.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readFieldHeader(in);
            // Fields are matched by id, not by order. Unknown ids are skipped, and any field that
            // is absent keeps its default of null or false.
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    packageName = ParcelReader.readString(in, readHeader);
                    break;
                case 2:
                    binder = ParcelReader.readBinder(in, readHeader);
                    break;
                case 3:
                    supportsConnectionInfo = ParcelReader.readBoolean(in, readHeader);
                    break;
                case 4:
                    extraFlag = ParcelReader.readBoolean(in, readHeader);
                    break;
                default:
                    ParcelReader.skipField(in, readHeader);
                    break;
            }
        }
        ParcelReader.checkEnd(in, validateObjectHeader);
        return new ConnectionRequest(packageName, binder, supportsConnectionInfo,
                extraFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionRequest[size];
    }
}
