/*
 * Writes network choices through one GlobalPreferences instance and reads URLs from TSNetwork
 * through a second instance placed in TSA.globalPreferences. The choices can therefore only arrive
 * through the stored preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.TSNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ServerRootTest {
    @Test
    public void rootFollowsTheDebugDialogsEndpointAndTheLiveSimChoice() {
        Application app = RuntimeEnvironment.getApplication();
        // Written under DebugOptionsDialog's names, read back by TSNetwork under its own.
        GlobalPreferences written = GlobalPreferences.createInstance(app);
        written.setNetworkTarget(TSNetwork.Target.Eng);
        written.setLightspeedTarget(TSNetwork.Target.Production);
        TSA.globalPreferences = GlobalPreferences.createInstance(app);

        // Simulation is not yet set, so the Eng host gives the live v2 path.
        assertEquals("https://api.eng.broker.example/mobile/us/live/v2", TSNetwork.getApiV2Builder().build().toString());

        written.setUseCustomEnvironment(true);
        written.setCustomEnvironmentUrl("http://127.0.0.1:8089/stand-in");
        written.setSimulation(true);
        // With the custom environment and simulation both on, API v2 adds /sim/v2 to the custom
        // root, while the data root adds only /data.
        assertEquals("http://127.0.0.1:8089/stand-in/sim/v2", TSNetwork.getApiV2Builder().build().toString());
        assertEquals("http://127.0.0.1:8089/stand-in/data", TSNetwork.getDataBuilder().build().toString());

        written.setUseCustomEnvironment(false);
        // Turning the custom environment off returns to the Eng host, and the sim segment shows
        // that simulation is still on.
        assertEquals("https://api.eng.broker.example/mobile/us/sim", TSNetwork.getEnvironmentBuilder().build().toString());
    }
}
