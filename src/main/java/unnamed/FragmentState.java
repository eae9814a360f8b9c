/*
 * Captures a fragment's identity and placement flags so they can be written to a Parcel and later
 * used to rebuild the fragment. One constructor copies the fields from a live NavigationTarget;
 * the other reads them back from a Parcel in the order writeToParcel writes them. instantiate
 * creates the fragment once, restores these fields onto it and caches it in mInstance, so later
 * calls return the same object with fresh manager references.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Parcelable snapshot of the fields needed to recreate a fragment.
 */
public final class FragmentState implements Parcelable {
    public final String className;
    public final int index;
    public final boolean fromLayout;
    public final int containerId;
    public final int fragmentId;
    public final String tag;
    public final boolean retainInstance;
    public final boolean detached;
    public final Bundle arguments;
    public final boolean hidden;

    /**
     * The copying constructor does not set this, so it stays null unless assigned elsewhere or
     * read from a Parcel.
     */
    public Bundle savedState;

    /**
     * Cache used by instantiate; while it is non-null, the stored fields are not applied again.
     */
    public NavigationTarget mInstance;

    public FragmentState(NavigationTarget frag) {
        className = frag.getClass().getName();
        index = frag.index;
        fromLayout = frag.fromLayout;
        containerId = frag.containerId;
        fragmentId = frag.fragmentId;
        tag = frag.tag;
        retainInstance = frag.retainInstance;
        detached = frag.detached;
        arguments = frag.arguments;
        hidden = frag.hidden;
    }

    /**
     * The field order here must match writeToParcel exactly; booleans come back as ints, where any
     * nonzero value means true.
     */
    public FragmentState(Parcel in) {
        className = in.readString();
        index = in.readInt();
        fromLayout = in.readInt() != 0;
        containerId = in.readInt();
        fragmentId = in.readInt();
        tag = in.readString();
        retainInstance = in.readInt() != 0;
        detached = in.readInt() != 0;
        arguments = in.readBundle();
        hidden = in.readInt() != 0;
        savedState = in.readBundle();
    }

    public NavigationTarget instantiate(FragmentHostCallback host, ViewHost viewHost,
                             NavigationTarget parent, FragmentManagerImpl mgr, NonConfigStore mgrNonConfig) {
        if (mInstance == null) {
            final Context context = host.getContext();
            // The class loader is set before the fragment is created so that custom Parcelable
            // classes inside the arguments can be unparcelled.
            if (arguments != null) {
                arguments.setClassLoader(context.getClassLoader());
            }

            // When a ViewHost is given, it creates the instance; otherwise the static
            // NavigationTarget.instantiate does.
            if (viewHost != null) {
                mInstance = viewHost.instantiateFragment(context, className, arguments);
            } else {
                mInstance = NavigationTarget.instantiate(context, className, arguments);
            }
            if (savedState != null) {
                savedState.setClassLoader(context.getClassLoader());
                mInstance.savedFragmentState = savedState;
            }
            mInstance.setIndex(index, parent);
            mInstance.fromLayout = fromLayout;
            mInstance.restored = true;
            mInstance.containerId = containerId;
            mInstance.fragmentId = fragmentId;
            mInstance.tag = tag;
            mInstance.retainInstance = retainInstance;
            mInstance.detached = detached;
            mInstance.hidden = hidden;
            mInstance.fragmentManager = host.getFragmentManagerImpl();
            if (FragmentDebug.debug) Log.v("FragmentManager", "Instantiated fragment " + mInstance);
        }
        // These two are set on every call, including when the cached instance is returned, so the
        // fragment always points at the latest manager and non-config store.
        mInstance.managerState = mgr;
        mInstance.nonConfigStore = mgrNonConfig;
        return mInstance;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(index);
        dest.writeInt(fromLayout ? 1 : 0);
        dest.writeInt(containerId);
        dest.writeInt(fragmentId);
        dest.writeString(tag);
        dest.writeInt(retainInstance ? 1 : 0);
        dest.writeInt(detached ? 1 : 0);
        dest.writeBundle(arguments);
        dest.writeInt(hidden ? 1 : 0);
        // savedState is written last, matching the last read in the Parcel constructor.
        dest.writeBundle(savedState);
    }

    public static final Parcelable.Creator<FragmentState> CREATOR
            = new Parcelable.Creator<FragmentState>() {
        public FragmentState createFromParcel(Parcel in) {
            return new FragmentState(in);
        }

        public FragmentState[] newArray(int size) {
            return new FragmentState[size];
        }
    };
}
