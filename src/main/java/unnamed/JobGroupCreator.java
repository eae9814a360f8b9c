/*
 * Parcelable creator of JobGroup.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class JobGroupCreator implements Parcelable.Creator<JobGroup> {

    @Override
    public JobGroup createFromParcel(Parcel source) {
        // Reading is left entirely to JobGroup's Parcel constructor; this creator only routes the
        // parcel there.
        return new JobGroup(source);
    }

    @Override
    public JobGroup[] newArray(int size) {
        // Returns an array of nulls of the requested size, as the Parcelable contract expects.
        return new JobGroup[size];
    }
}
