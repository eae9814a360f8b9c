/*
 * Rebuilds PrecisionNumberPicker.PrecisionSavedState objects from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnobex.components.PrecisionNumberPicker;

/**
 * The Parcelable creator for PrecisionSavedState: the whole Parcel goes to the PrecisionSavedState
 * constructor, which reads the state back out of it.
 */
public final class PrecisionSavedStateCreator implements Parcelable.Creator<PrecisionNumberPicker.PrecisionSavedState> {
    @Override
    public PrecisionNumberPicker.PrecisionSavedState createFromParcel(Parcel in) {
        return new PrecisionNumberPicker.PrecisionSavedState(in);
    }

    @Override
    public PrecisionNumberPicker.PrecisionSavedState[] newArray(int size) {
        // An array of the requested size, all elements null, as Parcelable.Creator requires.
        return new PrecisionNumberPicker.PrecisionSavedState[size];
    }
}
