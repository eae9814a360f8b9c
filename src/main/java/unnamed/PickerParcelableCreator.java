/*
 * Rebuilds DiscretePicker.SavedState objects from a Parcel and allocates empty typed arrays of
 * them, as Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnobex.components.DiscretePicker;

public final class PickerParcelableCreator implements Parcelable.Creator<DiscretePicker.SavedState>
{
    @Override
    public DiscretePicker.SavedState createFromParcel(Parcel source) {
        return new DiscretePicker.SavedState(source);
    }

    @Override
    public DiscretePicker.SavedState[] newArray(int size) {
        return new DiscretePicker.SavedState[size];
    }
}
