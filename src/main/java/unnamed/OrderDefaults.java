/*
 * The user's order-entry defaults for each group of asset types, stored as JSON in the
 * preferences and keyed by DefaultOrderValues.AssetTypeId id.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class OrderDefaults {
    @SerializedName("Defaults")
    public final HashMap<Integer, DefaultOrderValues> defaults = new HashMap<>();

    public HashMap<Integer, DefaultOrderValues> getDefaults() {
        return defaults;
    }

    /** One set of defaults per group, each from DefaultOrderValues.createDefault. */
    public static OrderDefaults createDefault() {
        OrderDefaults result = new OrderDefaults();
        for (DefaultOrderValues.AssetTypeId id : DefaultOrderValues.AssetTypeId.values()) {
            result.defaults.put(id.id, DefaultOrderValues.createDefault(id));
        }
        return result;
    }
}
