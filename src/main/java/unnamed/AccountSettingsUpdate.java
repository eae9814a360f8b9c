/*
 * Immutable Gson body with one account flag, which Gson serializes under the name
 * RequiresBuyingPowerWarning.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AccountSettingsUpdate {
    @SerializedName("RequiresBuyingPowerWarning")
    public final boolean requiresBuyingPowerWarning;

    public AccountSettingsUpdate(boolean requiresBuyingPowerWarning){
        this.requiresBuyingPowerWarning = requiresBuyingPowerWarning;
    }

    public boolean getRequiresBuyingPowerWarning() {
        return requiresBuyingPowerWarning;
    }
}
