/*
 * Applies the theme chosen in a settings spinner: position 0 selects dark, position 1 selects
 * light, and any other position is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

public class ThemeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SettingsFragment fragment;

    public ThemeSpinnerListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch(position)
        {
            case 0:
                // Checking the stored mode first means picking the theme already in use does
                // nothing, so the activity is recreated only on an actual change. The new mode is
                // saved before recreate() so it is already in the preferences when the activity is
                // rebuilt.
                if (TSA.preferences.getTheme() == ThemeMode.Light) {
                    fragment.requireActivity().setTheme(R.style.Theme_Ts_dark);
                    TSA.preferences.setTheme(ThemeMode.Dark);
                    fragment.requireActivity().recreate();
                }
                break;
            case 1:
                if (TSA.preferences.getTheme() == ThemeMode.Dark) {
                    fragment.requireActivity().setTheme(R.style.Theme_Ts_light);
                    TSA.preferences.setTheme(ThemeMode.Light);
                    fragment.requireActivity().recreate();
                }
            default:
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
