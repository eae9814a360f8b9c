/*
 * Parcelable creator of PathTree.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for PathTree, with fixed-size typed arrays from newArray.
 */
public class PathTreeCreator implements Parcelable.Creator<PathTree> {

    @Override
    public PathTree createFromParcel(Parcel source) {
        // All reading is left to PathTree's parcel constructor, which fixes the field order.
        return new PathTree(source);
    }

    @Override
    public PathTree[] newArray(int size) {
        return new PathTree[size];
    }
}
