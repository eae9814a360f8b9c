/*
 * Parcelable reply carrying a binder, a ConnectionResult and two flags, written in safe-parcel
 * form with field ids 1 to 5. The binder is exposed as an AccountAccessor through the stub's
 * asInterface. Equality depends only on the connection result and that accessor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<BinderResponse> CREATOR = new BinderResponseCreator();
    public final int versionCode;
    public IBinder binder;
    public ConnectionResult connectionResult;
    public boolean consentGranted;
    public boolean autoSelect;

    public BinderResponse(int versionCode, IBinder binder, ConnectionResult connectionResult,
                       boolean consentGranted, boolean autoSelect) {
        this.versionCode = versionCode;
        this.binder = binder;
        this.connectionResult = connectionResult;
        this.consentGranted = consentGranted;
        this.autoSelect = autoSelect;
    }

    /**
     * Wraps the stored binder again on every call instead of caching the proxy.
     */
    public AccountAccessor getAccountAccessor() {
        return AccountAccessor.Stub.asInterface(this.binder);
    }

    public ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public boolean isConsentGranted() {
        return this.consentGranted;
    }

    public boolean isAutoSelect() {
        return this.autoSelect;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BinderResponse)) {
            return false;
        }
        BinderResponse binderResponse = (BinderResponse) object;
        // versionCode and both flags take no part, so replies that differ only there are equal.
        if (this.connectionResult.equals(binderResponse.connectionResult) && this.getAccountAccessor().equals(binderResponse.getAccountAccessor())) {
            return true;
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header brackets fields 1 to 5; finishObjectHeader receives the start position so the
        // object's length can be recorded. Field ids and order must match what the reading side
        // expects.
        int bytePos = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.getConnectionResult(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.isConsentGranted());
        SafeParcelWriter.writeBoolean(parcel, 5, this.isAutoSelect());
        SafeParcelWriter.finishObjectHeader(parcel, bytePos);
    }
}
