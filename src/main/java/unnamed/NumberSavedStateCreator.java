/*
 * Rebuilds NumberPicker.NumberSavedState objects from a Parcel and creates typed arrays of them
 * for Parcelable unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnobex.components.NumberPicker;

/**
 * A {@link Parcelable.Creator} that works with {@link NumberPicker.NumberSavedState}.
 */
public final class NumberSavedStateCreator implements Parcelable.Creator<NumberPicker.NumberSavedState> {
   @Override
   public NumberPicker.NumberSavedState createFromParcel(Parcel in) {
      return new NumberPicker.NumberSavedState(in);
   }

   @Override
   public NumberPicker.NumberSavedState[] newArray(int size) {
      return new NumberPicker.NumberSavedState[size];
   }
}
