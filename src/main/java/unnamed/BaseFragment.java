package unnamed;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: names its log tag and, while started, keeps the fragment registered
 * on the event bus when it handles events (public onEvent* methods, or usesEventBus() overridden).
 */
public abstract class BaseFragment extends Fragment {

    public String getLogTag() {
        return LogHelper.makeTag(getClass());
    }

    /** Whether the fragment receives bus events while started; by default, when it has onEvent handlers. */
    public boolean usesEventBus() {
        return hasEventHandlers(getClass());
    }

    /** True while the fragment is added to a live activity and may change its views. */
    public boolean isAlive() {
        Activity activity = getActivity();
        return isAdded() && activity != null && !activity.isFinishing();
    }

    /** True while the fragment is attached to its activity. */
    public boolean isAttached() {
        return isAdded() && getActivity() != null;
    }

    /** The host activity's action bar, or null when the host has none. */
    public ActionBar getSupportActionBar() {
        Activity activity = getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /** The host's error handler (the main or detail screen), or null when the host has none. */
    public NetworkErrorHandler getErrorHandler() {
        Activity activity = getActivity();
        return activity instanceof NetworkErrorHandler ? (NetworkErrorHandler) activity : null;
    }

    /** Whether the user may open this screen. */
    public boolean isAllowed() {
        return true;
    }

    /** Whether the host keeps this screen when another is shown over it. */
    public boolean keepsState() {
        return false;
    }

    public String getFragmentTag() {
        return getLogTag();
    }

    /** Called when the screen comes into view. */
    public void onShown() {
    }

    private boolean pageActive;

    /** Called when the pager or tab holding this fragment shows it. */
    public void onPageSelected() {
        pageActive = true;
    }

    /** Called when the pager or tab holding this fragment shows another page. */
    public void onPageDeselected() {
        pageActive = false;
    }

    public boolean isPageActive() {
        return pageActive;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (usesEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this) && usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    static boolean hasEventHandlers(Class<?> cls) {
        for (Method method : cls.getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return true;
            }
        }
        return false;
    }
}
