/*
 * Rebuilds DrawerLayout saved state from a Parcel for the framework, with or without a class
 * loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.drawerlayout.widget.DrawerLayout;

public final class SavedStateCreator3 implements Parcelable.ClassLoaderCreator<DrawerLayout.SavedState> {

    @Override
    public DrawerLayout.SavedState[] newArray(int size) {
        return new DrawerLayout.SavedState[size];
    }

    @Override
    public DrawerLayout.SavedState createFromParcel(Parcel in) {
        // The loader-less variant passes a null class loader to the same constructor.
        return new DrawerLayout.SavedState(in, null);
    }

    @Override
    public DrawerLayout.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new DrawerLayout.SavedState(in, loader);
    }

}
