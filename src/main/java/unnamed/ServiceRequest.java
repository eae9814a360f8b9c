/*
 * Carries the fields of a Google Play services request and writes them into a Parcel as numbered
 * safe-parcel fields; CREATOR is the ServiceRequestCreator used to rebuild instances. The
 * one-argument constructor fills in defaults for a new request. The full constructor restores a
 * received request and treats the binder argument differently depending on the version code.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class ServiceRequest extends SafeParcelableBase {

    public static final Parcelable.Creator<ServiceRequest> CREATOR = new ServiceRequestCreator();
    public final int versionCode;
    public final int serviceVersion;
    public int authLevel;
    public String packageName;
    public Account account;

    public Bundle extras;
    public Scope[] scopes;
    public FeatureDescriptor[] features;
    public FeatureDescriptor[] clientFeatures;

    public boolean autoConnect;

    public IBinder callbackBinder;

    public ServiceRequest(int serviceVersion) {
        // Written as field 1; the full constructor branches on whether this value is below 2.
        this.versionCode = 4;
        this.authLevel = GoogleApiAvailabilityHelper.REQUIRED_VERSION;
        this.serviceVersion = serviceVersion;
        this.autoConnect = true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned header position has to be passed to finishObjectHeader after the last field
        // to close the object.
        int objectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, this.serviceVersion);
        SafeParcelWriter.writeInt(parcel, 3, this.authLevel);
        SafeParcelWriter.writeString(parcel, 4, this.packageName, false);
        SafeParcelWriter.writeIBinder(parcel, 5, this.callbackBinder, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, this.scopes, flags, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.extras, false);
        SafeParcelWriter.writeParcelable(parcel, 8, this.account, flags, false);
        // No field 9 is written; ids 10 to 12 come straight after 8.
        SafeParcelWriter.writeTypedArray(parcel, 10, this.features, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, this.clientFeatures, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 12, this.autoConnect);
        SafeParcelWriter.finishObjectHeader(parcel, objectHeader);
    }

    public ServiceRequest(int versionCode, int serviceVersion, int authLevel, String packageName, IBinder binder, Scope[] scope, Bundle bundle, Account account, FeatureDescriptor[] features, FeatureDescriptor[] clientFeatures, boolean autoConnect) {
        this.versionCode = versionCode;
        this.serviceVersion = serviceVersion;
        this.authLevel = authLevel;
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Below version code 2, a non-null binder is wrapped as an account accessor and resolved
        // to an Account, and callbackBinder stays null; versionCode 1 with a null binder gives a
        // null account. From 2 on, the binder is kept as the callback and the account is taken as
        // passed.
        if (versionCode < 2) {
            this.account = binder != null ? AccountResolver.resolve(IAccountAccessor.Stub.asInterface(binder)) : null;
        } else {
            this.callbackBinder = binder;
            this.account = account;
        }
        this.scopes = scope;
        this.extras = bundle;
        this.features = features;
        this.clientFeatures = clientFeatures;
        this.autoConnect = autoConnect;
    }
}
