/*
 * Parcelable result holding a Bundle and an array of FeatureDescriptor entries. writeToParcel
 * writes the bundle as field 1 and the array as field 2 between the SafeParcelWriter header calls.
 * CREATOR, a ResponseCreator, rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResolveResult extends SafeParcelableBase {
    public static final Parcelable.Creator<ResolveResult> CREATOR = new ResponseCreator();
    public Bundle bundle;
    public FeatureDescriptor[] results;

    public ResolveResult(Bundle bundle, FeatureDescriptor[] results) {
        this.bundle = bundle;
        this.results = results;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginObjectHeader is handed back to finishObjectHeader, so both
        // field writes must stay between these two calls.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, this.bundle, false);
        SafeParcelWriter.writeTypedArray(parcel, 2, this.results, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    /**
     * Leaves bundle and results null.
     */
    public ResolveResult() {
    }
}
