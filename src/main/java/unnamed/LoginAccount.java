/*
 * An account as the login response lists it (Accounts[Key, Name, Type, EnrolledInRegTProgram,
 * CryptoEnabled]):
 * the app's session takes these as the user's accounts. The key doubles as the id, the name as
 * the display name, and Reg T enrolment is the buying-power warning setting.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class LoginAccount implements Account {
    @SerializedName("Key")
    public final String key;

    @SerializedName("Name")
    public final String name;

    @SerializedName("Type")
    public final String type;

    @SerializedName("EnrolledInRegTProgram")
    public final Boolean enrolledInRegTProgram;

    @SerializedName("CryptoEnabled")
    public Boolean cryptoEnabled;

    public LoginAccount(String key, String name, String type, Boolean enrolledInRegTProgram) {
        this.key = key;
        this.name = name;
        this.type = type;
        this.enrolledInRegTProgram = enrolledInRegTProgram;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getId() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /** A missing or unknown type has none. */
    @Override
    public AccountType getAccountType() {
        if (type == null) {
            return null;
        }
        try {
            return AccountType.fromString(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public AccountSettings getSettings() {
        return new AccountSettings(Boolean.TRUE.equals(enrolledInRegTProgram));
    }

    @Override
    public boolean isAccountEnabled() {
        return true;
    }

    @Override
    public boolean isCrypto() {
        return cryptoEnabled != null && cryptoEnabled;
    }

    @Override
    public boolean isCash() {
        return getAccountType() == AccountType.CASH;
    }

    @Override
    public boolean isMargin() {
        return getAccountType() == AccountType.MARGIN;
    }

    @Override
    public boolean isFutures() {
        return getAccountType() == AccountType.FUTURES;
    }

    @Override
    public boolean isForex() {
        return getAccountType() == AccountType.FOREX;
    }

    @Override
    public boolean hasAltId() {
        return false;
    }

    @Override
    public boolean isNotAltOrCash() {
        return !hasAltId() && !isCash();
    }

    @Override
    public boolean isMarginSettingEnabled() {
        return isMargin() && getSettings().isEnabled();
    }

    @Override
    public String toString() {
        return name;
    }
}
