/*
 * Responds to the navigation drawer opening and closing. Each event is logged to analytics and a
 * matching event is posted on the default event bus, and the main activity's action bar is then
 * updated. Opening saves the current title and shows the app name. Closing restores the title and
 * clears the selected menu index to -1.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;

/**
 * Class used to toggle the NavDrawer
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {

    public final MainActivity mainActivity;

    public MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Analytics.logEvent("Main Activity Nav Bar: Menu Opened");
        EventBus.getDefault().post(new MainActivity.DrawerOpenedEvent());
        // Saved before the title is replaced below, so onDrawerClosed can restore it.
        MainActivity.saveActionBarTitle(this.mainActivity);
        this.mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.mainActivity.getSupportActionBar().setTitle(this.mainActivity.getString(R.string.app_name));
        this.mainActivity.invalidateOptionsMenu();
        this.mainActivity.getSupportActionBar().setDisplayShowCustomEnabled(false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Analytics.logEvent("Main Activity Nav Bar: Menu Closed");
        EventBus.getDefault().post(new MainActivity.DrawerClosedEvent());
        MainActivity.updateActionBarTitle(this.mainActivity);
        // Writes the index only when a menu entry is selected.
        if(MainActivity.getSelectedMenuIndex(this.mainActivity) != -1) {
            MainActivity.setSelectedMenuIndex(this.mainActivity, -1);
        }

        this.mainActivity.invalidateOptionsMenu();
        this.mainActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
}
