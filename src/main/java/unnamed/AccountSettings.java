/*
 * An account's order-entry settings as the server sends them: whether orders must warn when they
 * exceed buying power (the Reg T program). An update saved on the server is copied into a new
 * instance through Builder.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AccountSettings {
    @SerializedName("RequiresBuyingPowerWarning")
    public final boolean requiresBuyingPowerWarning;

    public AccountSettings(boolean requiresBuyingPowerWarning) {
        this.requiresBuyingPowerWarning = requiresBuyingPowerWarning;
    }

    /** The buying-power warning is the setting a margin account turns on. */
    public boolean isEnabled() {
        return requiresBuyingPowerWarning;
    }

    public boolean getRequiresBuyingPowerWarning() {
        return requiresBuyingPowerWarning;
    }

    public static class Builder {
        private boolean requiresBuyingPowerWarning;

        /** Starts from the current settings; null starts with the warning off. */
        public Builder(AccountSettings current) {
            if (current != null) {
                requiresBuyingPowerWarning = current.requiresBuyingPowerWarning;
            }
        }

        public Builder setRequiresBuyingPowerWarning(boolean value) {
            this.requiresBuyingPowerWarning = value;
            return this;
        }

        public AccountSettings build() {
            return new AccountSettings(requiresBuyingPowerWarning);
        }
    }
}
