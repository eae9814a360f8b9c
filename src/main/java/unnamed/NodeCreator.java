/*
 * Parcelable creator of the PathTree's Node.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each node is read back by the Node's parcel constructor, which must read its fields in the order
 * they were written.
 */
public class NodeCreator implements Parcelable.Creator<PathTree.Node> {

    @Override
    public PathTree.Node createFromParcel(Parcel source) {
        return new PathTree.Node(source);
    }

    @Override
    public PathTree.Node[] newArray(int size) {
        return new PathTree.Node[size];
    }
}
