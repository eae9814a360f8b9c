/*
 * Holds the token fields returned by a login call, filled from JSON by name or rebuilt from a
 * Parcel through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginResult implements Parcelable {

    public static final Creator<LoginResult> CREATOR = new LoginResultCreator();



    /**
     * The JSON keys are snake_case and userid, and they differ from the field names.
     */
    @SerializedName("access_token")
    public final String accessToken;

    @SerializedName("expires_in")
    public final long expiresIn;

    @SerializedName("refresh_token")
    public final String refreshToken;

    @SerializedName("token_type")
    public final String tokenType;

    @SerializedName("userid")
    public final String userId;

    /**
     * Fields are read in the same order writeToParcel writes them, so changing one order without
     * the other will scramble the fields.
     */
    public LoginResult(Parcel in) {
        this.accessToken = in.readString();
        this.expiresIn = in.readLong();
        this.refreshToken = in.readString();
        this.tokenType = in.readString();
        this.userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessToken);
        // expiresIn is written as a long between the first two strings.
        dest.writeLong(this.expiresIn);
        dest.writeString(this.refreshToken);
        dest.writeString(this.tokenType);
        dest.writeString(this.userId);
    }


}
