/*
 * Carries a result code, a status code, deprecated scopes and a client version. writeToParcel
 * writes them as numbered fields 1 to 4 through qu calls, and CREATOR supplies instances when
 * reading back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class SignInResult2 extends SafeParcelableBase {
    /**
     * Parcelable requires this static CREATOR field; its type fixes it to produce SignInResult2
     * instances.
     */
    public static final Parcelable.Creator<SignInResult2> CREATOR = new ScopesCreator();
    private final int resultCode;
    private final int statusCode;
    @Deprecated
    private final Scope[] scopes;

    public SignInResult2(int resultCode, int statusCode, Scope[] scopes) {
        this(1, resultCode, statusCode, (Scope[])null);
    }

    /** Returns the result code */
    public int getResultCode() {
        return resultCode;
    }

    /** Returns the status code. */
    public int getStatusCode() {
        return statusCode;
    }

    /** Returns the scopes. */
    @Deprecated
    public Scope[] getScopes() {
        return scopes;
    }

    private final int clientVersion;

    /**
     * Stores all four values unchanged; writeToParcel later reads the codes and scopes back
     * through the getters rather than the fields.
     */
    public SignInResult2(int clientVersion, int resultCode, int statusCode, Scope[] scopes) {
        this.clientVersion = clientVersion;
        this.resultCode = resultCode;
        this.statusCode = statusCode;
        this.scopes = scopes;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The value returned by the first qu.a call is passed to the final one, so the four fields
        // are written between those two calls.
        int SkipHeader = qu.a(out);
        qu.a(out, 1, clientVersion);
        qu.a(out, 2, getResultCode());
        qu.a(out, 3, getStatusCode());
        qu.a(out, 4, getScopes(), flags, false);
        qu.a(out, SkipHeader);
    }
}
