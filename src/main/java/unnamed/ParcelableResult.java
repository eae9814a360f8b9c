/*
 * Parcelable result holding a request code, a status and an optional Bundle; writeToParcel
 * serializes them as numbered fields and CREATOR rebuilds instances.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableResult extends AbstractParcelableModel {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();
    public Bundle data;
    public int status;
    public final int requestCode;

    public ParcelableResult(int requestCode, int status, Bundle data) {
        this.requestCode = requestCode;
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int initialPosition = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeInt(out, 1, this.requestCode);
        ParcelWriter.writeInt(out, 2, getStatus());
        ParcelWriter.writeBundle(out, 3, this.data, false);
        ParcelWriter.finishObjectHeader(out, initialPosition);
    }
}
