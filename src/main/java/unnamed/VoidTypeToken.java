/*
 * Describes the Void type to Gson while holding a reference to a DeviceRegistrationManager.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class VoidTypeToken extends TypeToken<Void> {
    public final DeviceRegistrationManager adapter;

    public VoidTypeToken(DeviceRegistrationManager adapter) {
        this.adapter = adapter;
    }
}
