package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

/**
 * Rebuilds a SignInConfiguration from a Parcel in SafeParcelReader's field format. It loops while
 * the parcel's data position is below the bound from SafeParcelReader.b, reads one header per
 * field and dispatches on its field id. Field 2 fills the name, field 5 fills the
 * GoogleSignInOptions, and any other field goes to SafeParcelReader.s, so fields may come in any
 * order.
 */
public final class SignInConfigurationCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.b(parcel);
        GoogleSignInOptions googleSignInOptions = null;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.a(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Only field ids 2 and 5 are kept. A field that never appears leaves its value null.
            if (fieldId != 2) {
                if (fieldId != 5) {
                    SafeParcelReader.s(parcel, header);
                } else {
                    googleSignInOptions = SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                }
            } else {
                name = SafeParcelReader.e(parcel, header);
            }
        }
        // SafeParcelReader.h runs with the same bound before construction, so its check happens
        // before a SignInConfiguration is built.
        SafeParcelReader.h(parcel, end);
        return new SignInConfiguration(name, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
