/*
 * Rebuilds a PositionsFragment.PositionAction from the ordinal that its writeToParcel writes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionActionCreator implements Parcelable.Creator<PositionsFragment.PositionAction> {
    @Override
    public PositionsFragment.PositionAction createFromParcel(Parcel source) {
        // Only the ordinal is parcelled, so reordering or inserting PositionAction constants
        // changes which action a parcel reads back. An int outside the range throws
        // ArrayIndexOutOfBoundsException.
        return PositionsFragment.PositionAction.values()[source.readInt()];
    }

    @Override
    public PositionsFragment.PositionAction[] newArray(int size) {
        return new PositionsFragment.PositionAction[size];
    }
}
