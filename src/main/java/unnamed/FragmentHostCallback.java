/*
 * Serves as the abstract base for the object that hosts fragments. It stores the activity,
 * context, handler and window-animation setting that fragments reach through it. Dumping,
 * inflation, state-saving decisions, activity launches, permission requests, attach notification
 * and menu invalidation are left to subclasses. The FragmentActivity constructor fills every field
 * from that one activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Callbacks through which fragments interact with their hosting activity.
 */
public abstract class FragmentHostCallback<E> extends ViewHost   {
    /**
     * May be null, so a host can run with only a Context; getActivity returns it unchanged.
     */
    public final Activity activity;
    public final Context context;
    public final Handler handler;
    public final FragmentDebug debug = new FragmentDebug();
    public final int windowAnimations;

    public FragmentHostCallback(@Nullable Activity activity, @NonNull Context context, @NonNull Handler handler,
            int windowAnimations) {
        this.activity = activity;
        // Context and handler are passed through Preconditions.checkNotNull before being stored;
        // the activity is not checked.
        Preconditions.checkNotNull(context, "context == null");
        this.context = context;
        Preconditions.checkNotNull(handler, "handler == null");
        this.handler = handler;
        this.windowAnimations = windowAnimations;
    }

    public FragmentHostCallback(@NonNull FragmentActivity activity) {
        // The activity serves as both activity and context, with its mHandler and a
        // windowAnimations value of 0.
        this(activity, activity, activity.mHandler, 0);
    }

    public abstract void onDump(@NonNull String prefix, @Nullable FileDescriptor fd, @NonNull PrintWriter writer,
            @Nullable String[] args);

    @NonNull
    public abstract LayoutInflater onGetLayoutInflater();

    /**
     * Subclasses decide, per fragment, whether its state is saved.
     */
    public abstract boolean onShouldSaveFragmentState(@NonNull NavigationTarget fragment);

    public abstract boolean onHasWindowAnimations();

    public abstract int onGetWindowAnimations();

    /**
     * Starts an activity on behalf of {@code fragment}.
     *
     * @param fragment The Fragment that requested the start.
     * @param intent The Intent to start.
     * @param requestCode Request code for the activity.
     * @param options Additional options for how the Activity should be started.
     */
    public abstract void onStartActivityFromFragment(@NonNull NavigationTarget fragment,
            Intent intent, int requestCode, @Nullable Bundle options);

    public abstract void onRequestPermissionsFromFragment(@NonNull NavigationTarget fragment, @NonNull String[] permissions, int requestCode);

    public abstract void onAttachFragment(@NonNull NavigationTarget fragment);

    public abstract void onSupportInvalidateOptionsMenu();

    @Nullable
    public Activity getActivity() {
        return activity;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * Returns the single FragmentDebug created with this host; every call yields the same object.
     */
    @NonNull
    public FragmentDebug getFragmentManagerImpl() {
        return debug;
    }

    @NonNull
    public Handler getHandler() {
        return handler;
    }
}
