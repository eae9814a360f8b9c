package unnamed;

import com.ralnobex.MobileTrading.MainActivity;

/** Closes the main drawer; posted with a short delay so the tap's screen change shows first. */
public class CloseDrawerRunnable implements Runnable {
    private final MainActivity activity;

    public CloseDrawerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.drawerLayout != null) {
            activity.drawerLayout.closeDrawers();
        }
    }
}
