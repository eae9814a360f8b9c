/*
 * Saves the landing page picked in the settings' spinner, which lists LandingPage.visibleTabs().
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnobex.MobileTrading.TSA;

public class LandingPageSelectedListener implements AdapterView.OnItemSelectedListener {

    public final SettingsFragment fragment;

    public LandingPageSelectedListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes straight into LandingPage.visibleTabs(), so the adapter
        // must list those tabs in the same order; spinners also report their initial selection, so
        // this can run without a user pick.
        TSA.preferences.setLandingPage(LandingPage.visibleTabs()[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
