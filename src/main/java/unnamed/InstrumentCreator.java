/*
 * Rebuilds an Instrument from a Parcel written by Instrument.writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstrumentCreator implements Parcelable.Creator<Instrument> {
    @Override
    public Instrument createFromParcel(Parcel source) {
        return new Instrument(source);
    }

    @Override
    public Instrument[] newArray(int size) {
        return new Instrument[size];
    }
}
