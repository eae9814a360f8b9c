/*
 * Immutable, parcelable request saying how credentials may be retrieved: allowed authentication
 * methods, pickers for credentials and hints, id-token options and auto-sign-in flags. Instances
 * come either from the builder, which always uses version 4, or from the full constructor with any
 * version. Versions below 3 force the id-token fields to fixed values. writeToParcel writes each
 * field under a numeric id inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

public final class CredentialRequest extends SafeParcelableBase {

    public static final Parcelable.Creator<CredentialRequest> CREATOR = new CredentialRequestCreator();

    /**
     * Versions below this ignore the id-token arguments given to the constructor.
     */
    private static final int VERSION_CODE_IDTOKEN = 3;

    public final String[] authMethods;

    public final CredentialPickerConfig credentialPickerConfig;

    public final CredentialPickerConfig hintPickerConfig;

    public final boolean idTokenSupported;

    public final String accountType;

    public final String idTokenNonce;

    public final boolean autoSignIn;

    public final int versionCode;

    public final boolean disableAutoSignIn;

    public CredentialRequest(final int versionCode, final boolean autoSignIn, final String[] authMethods, final CredentialPickerConfig credentialPickerConfig, final
    CredentialPickerConfig hintPickerConfig, final boolean idTokenSupported, final String accountType, final String idTokenNonce, final boolean disableAutoSignIn) {
        this.versionCode = versionCode;
        this.autoSignIn = autoSignIn;
        // Null method arrays are rejected before any assignment; the builder already replaces null
        // with an empty array.
        ApiPreconditions.checkNotNull(authMethods);
        this.authMethods = (String[]) authMethods;
        // A null config is replaced with one built from a default CredentialPickerConfig.Builder,
        // so both getters never return null.
        this.credentialPickerConfig = credentialPickerConfig == null ? (new CredentialPickerConfig.Builder()).build() : credentialPickerConfig;
        this.hintPickerConfig = hintPickerConfig == null ? (new CredentialPickerConfig.Builder()).build() : hintPickerConfig;
        // For example, versionCode 2 with a nonce and account type still stores null for both and
        // reports id tokens as supported.
        if (versionCode < VERSION_CODE_IDTOKEN) {
            this.idTokenSupported = true;
            this.accountType = null;
            this.idTokenNonce = null;
        } else {
            this.idTokenSupported = idTokenSupported;
            this.accountType = accountType;
            this.idTokenNonce = idTokenNonce;
        }

        this.disableAutoSignIn = disableAutoSignIn;
    }

    public final String[] getAuthMethods() {
        return this.authMethods;
    }

    public final CredentialPickerConfig getHintPickerConfig() {
        return this.hintPickerConfig;
    }

    public final CredentialPickerConfig getCredentialPickerConfig() {
        return this.credentialPickerConfig;
    }

    public final String getIdTokenNonce() {
        return this.idTokenNonce;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final boolean getIdTokenSupported() {
        return this.idTokenSupported;
    }

    public final boolean getAutoSignIn() {
        return this.autoSignIn;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The header position is kept so finishObjectHeader can close the object after all fields
        // are written. Fields are identified by id, not position: version sits at 1000, and
        // disableAutoSignIn (8) is written after it.
        int ds = SafeParcelWriter.beginObjectHeader(dest);

        SafeParcelWriter.writeBoolean(dest, 1, this.getAutoSignIn());
        SafeParcelWriter.writeStringArray(dest, 2, this.getAuthMethods(), false);
        SafeParcelWriter.writeParcelable(dest, 3, this.getCredentialPickerConfig(), flags, false);
        SafeParcelWriter.writeParcelable(dest, 4, this.getHintPickerConfig(), flags, false);
        SafeParcelWriter.writeBoolean(dest, 5, this.getIdTokenSupported());
        SafeParcelWriter.writeString(dest, 6, this.getAccountType(), false);
        SafeParcelWriter.writeString(dest, 7, this.getIdTokenNonce(), false);
        SafeParcelWriter.writeInt(dest, 1000, this.versionCode);
        SafeParcelWriter.writeBoolean(dest, 8, this.disableAutoSignIn);

        SafeParcelWriter.finishObjectHeader(dest, ds);
    }

    /**
     * Always version 4 with disableAutoSignIn false, so the builder's id-token fields are kept as
     * given.
     */
    public CredentialRequest(CredentialRequestBuilder builder) {
        this(4, CredentialRequestBuilder.getAutoSignIn(builder),
             CredentialRequestBuilder.getAuthMethods(builder),
             CredentialRequestBuilder.getCredentialPickerConfig(builder),
             CredentialRequestBuilder.getHintPickerConfig(builder),
             CredentialRequestBuilder.getIdTokenSupported(builder),
             CredentialRequestBuilder.getAccountType(builder),
             CredentialRequestBuilder.getIdTokenNonce(builder), false);
    }

    public static final class CredentialRequestBuilder {

        public boolean autoSignIn;

        public String[] authMethods;

        public CredentialPickerConfig credentialPickerConfig;

        public CredentialPickerConfig hintPickerConfig;

        /**
         * Defaults to false in the builder, while pre-version-3 requests force it to true.
         */
        public boolean idTokenSupported = false;

        public boolean allowAccountSwitch = false;

        public String idTokenNonce;

        public String accountType = null;

        public static String[] getAuthMethods(CredentialRequestBuilder builder) {
            return builder.authMethods;
        }

        public static CredentialPickerConfig getCredentialPickerConfig(CredentialRequestBuilder builder) {
            return builder.credentialPickerConfig;
        }

        public static CredentialPickerConfig getHintPickerConfig(CredentialRequestBuilder builder) {
            return builder.hintPickerConfig;
        }

        public static boolean getIdTokenSupported(CredentialRequestBuilder builder) {
            return builder.idTokenSupported;
        }

        public static String getAccountType(CredentialRequestBuilder builder) {
            return builder.accountType;
        }

        public static String getIdTokenNonce(CredentialRequestBuilder builder) {
            return builder.idTokenNonce;
        }

        public static boolean getAutoSignIn(CredentialRequestBuilder builder) {
            return builder.autoSignIn;
        }

        public final CredentialRequestBuilder setAutoSignIn(boolean value) {
            this.autoSignIn = value;
            return this;
        }

        public final CredentialRequestBuilder setAuthMethods(String ... authMethods) {
            // A null varargs array becomes an empty one.
            this.authMethods = authMethods == null ? new String[0] : authMethods;
            return this;
        }

        /**
         * A null method list becomes empty. An empty list is only accepted when autoSignIn is
         * true; otherwise build throws IllegalStateException.
         */
        public final CredentialRequest build() {
            if (this.authMethods == null) {
                this.authMethods = new String[0];
            }

            if (!this.autoSignIn && this.authMethods.length == 0) {
                throw new IllegalStateException("At least one authentication method must be specified");
            }
            return new CredentialRequest(this);
        }

    }

}
