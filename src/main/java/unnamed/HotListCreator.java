/*
 * Parcelable creator of Recipe.HotList.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class HotListCreator implements Parcelable.Creator<Recipe.HotList> {

    @Override
    public Recipe.HotList createFromParcel(Parcel source) {
        // Reading is left to HotList's Parcel constructor, which must read fields in the order
        // they were written.
        return new Recipe.HotList(source);
    }

    @Override
    public Recipe.HotList[] newArray(int size) {
        return new Recipe.HotList[size];
    }
}
