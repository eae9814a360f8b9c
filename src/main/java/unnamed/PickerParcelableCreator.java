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
        // The second constructor argument is always passed as null.
        return new DiscretePicker.SavedState(source, null);
    }

    @Override
    public DiscretePicker.SavedState[] newArray(int size) {
        return new DiscretePicker.SavedState[size];
    }
}
