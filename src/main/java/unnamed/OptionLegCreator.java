/*
 * Parcelable creator for OptionLeg: it reads through OptionLeg's parcel constructor and allocates
 * typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OptionLegCreator implements Parcelable.Creator<OptionLeg> {
    @Override
    public OptionLeg createFromParcel(Parcel source) {
        return new OptionLeg(source);
    }

    @Override
    public OptionLeg[] newArray(int size) {
        return new OptionLeg[size];
    }
}
