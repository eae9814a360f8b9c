/*
 * Forwards a host's lifecycle, menu, configuration, view-creation and state-saving events to the
 * FragmentManager held by that host, and adds no logic of its own. The only state is the host
 * reference. Every method reads host.fragmentManager at the moment it is called, so the controller
 * always acts on whatever manager the host holds then. Values returned by the manager are passed
 * back unchanged, so callers can tell whether a menu event was consumed or pending actions ran.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class FragmentController {

    /**
     * Set once in the constructor and used by every call, so a null host makes any method throw
     * NullPointerException.
     */
    public final FragmentHostCallback<?> host;

    /**
     * Static factory that does exactly what the constructor does.
     */
    public static FragmentController create(FragmentHostCallback<?> fragmentHostCallback) {
        return new FragmentController(fragmentHostCallback);
    }

    public FragmentController(FragmentHostCallback<?> fragmentHostCallback) {
        this.host = fragmentHostCallback;
    }


    public void dispatchCreate() {
        this.host.fragmentManager.dispatchCreate();
    }

    public void dispatchActivityCreated() {
        this.host.fragmentManager.dispatchActivityCreated();
    }

    public void dispatchStart() {
        this.host.fragmentManager.dispatchStart();
    }

    public void dispatchResume() {
        this.host.fragmentManager.dispatchResume();
    }

    public void dispatchPause() {
        this.host.fragmentManager.dispatchPause();
    }

    public void dispatchStop() {
        this.host.fragmentManager.dispatchStop();
    }

    public void dispatchDestroy() {
        this.host.fragmentManager.dispatchDestroy();
    }

    /**
     * Passes back the manager's boolean unchanged.
     */
    public boolean execPendingActions() {
        return this.host.fragmentManager.execPendingActions();
    }

    /**
     * Unlike the other methods, this goes through host.getFragmentManagerImpl() instead of reading
     * the fragmentManager field directly.
     */
    public FragmentManager getFragmentManager() {
        return this.host.getFragmentManagerImpl();
    }

    public void dispatchLowMemory() {
        this.host.fragmentManager.dispatchLowMemory();
    }

    /**
     * This result and the Parcelable from saveAllState match the two parameter types that
     * restoreAllState later takes.
     */
    public FragmentManagerImpl retainNonConfig() {
        return this.host.fragmentManager.retainNonConfig();
    }

    public Parcelable saveAllState() {
        return this.host.fragmentManager.saveAllState();
    }

    public Fragment findFragmentByWho(String who) {
        return this.host.fragmentManager.findFragmentByWho(who);
    }

    public void dispatchMultiWindowModeChanged(boolean isInMultiWindowMode) {
        this.host.fragmentManager.dispatchMultiWindowModeChanged(isInMultiWindowMode);
    }

    public void attachFragment(Fragment fragment) {
        // The host is passed twice, filling two separate parameters of the manager's
        // attachFragment next to the fragment.
        this.host.fragmentManager.attachFragment(this.host, this.host, fragment);
    }


    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return this.host.fragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return this.host.fragmentManager.onCreateView(view, name, context, attributeSet);
    }

    public boolean dispatchContextItemSelected(MenuItem menuItem) {
        return this.host.fragmentManager.dispatchContextItemSelected(menuItem);
    }

    /**
     * The parameter named FragmentManagerImpl shadows the type name here; it is forwarded
     * unchanged along with the parcel.
     */
    public void restoreAllState(Parcelable parcelable, FragmentManagerImpl FragmentManagerImpl) {
        this.host.fragmentManager.restoreAllState(parcelable, FragmentManagerImpl);
    }

    public void dispatchAttach() {
        this.host.fragmentManager.dispatchAttach();
    }

    public void dispatchPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        this.host.fragmentManager.dispatchPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        this.host.fragmentManager.dispatchConfigurationChanged(configuration);
    }

    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        return this.host.fragmentManager.dispatchCreateOptionsMenu(menu, menuInflater);
    }

    public boolean dispatchOptionsItemSelected(MenuItem menuItem) {
        return this.host.fragmentManager.dispatchOptionsItemSelected(menuItem);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        this.host.fragmentManager.dispatchOptionsMenuClosed(menu);
    }
}
