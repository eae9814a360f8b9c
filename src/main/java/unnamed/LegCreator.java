/*
 * Parcelable creator that rebuilds a Leg through its Parcel constructor and allocates Leg arrays.
 */
package unnamed;

import unnamed.Order2.Leg;
import android.os.Parcel;
import android.os.Parcelable;

public final class LegCreator implements Parcelable.Creator<Leg> {
	@Override
	public Leg createFromParcel(Parcel parcel) {
	    return new Leg(parcel);
	  }

	  @Override
	  public Leg[] newArray(int size) {
	    return new Leg[size];
	  }
}
