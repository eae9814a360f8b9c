/*
 * Parcelable creator that rebuilds ViewPager.SavedState from a parcel; the variant without a class
 * loader passes null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerSavedStateCreator implements Parcelable.ClassLoaderCreator<ViewPager.SavedState> {

    @Override
    public ViewPager.SavedState createFromParcel(final Parcel in, final ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    @Override
    public ViewPager.SavedState createFromParcel(final Parcel in) {
        return new ViewPager.SavedState(in, null);
    }

    @Override
    public ViewPager.SavedState[] newArray(final int size) {
        return new ViewPager.SavedState[size];
    }

}
