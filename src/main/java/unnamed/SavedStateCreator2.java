/*
 * Recreates RecyclerView.SavedState objects from parcels for the Parcelable framework, with or
 * without a class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

public final class SavedStateCreator2 implements Parcelable.ClassLoaderCreator<RecyclerView.SavedState> {

  @Override
  public RecyclerView.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
    return new RecyclerView.SavedState(parcel, loader);
  }

  @Override
  public RecyclerView.SavedState[] newArray(int size) {
    return new RecyclerView.SavedState[size];
  }

  @Override
  public RecyclerView.SavedState createFromParcel(Parcel in) {
    // Without a loader, null is passed as the class loader to the same constructor.
    return new RecyclerView.SavedState(in, null);
  }
}
