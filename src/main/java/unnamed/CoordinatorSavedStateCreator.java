/*
 * Parcelable creator that rebuilds CoordinatorLayout.SavedState from a parcel. The one-argument
 * form passes a null class loader and leaves the choice of loader to the SavedState constructor.
 * newArray supplies typed arrays for the parcel framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorSavedStateCreator implements Parcelable.ClassLoaderCreator<CoordinatorLayout.SavedState> {
    @Override
    public CoordinatorLayout.SavedState[] newArray(int size) {
        return new CoordinatorLayout.SavedState[size];
    }

    @Override
    public CoordinatorLayout.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new CoordinatorLayout.SavedState(parcel, loader);
    }

    @Override
    public CoordinatorLayout.SavedState createFromParcel(Parcel parcel) {
        return new CoordinatorLayout.SavedState(parcel, null);
    }
}
