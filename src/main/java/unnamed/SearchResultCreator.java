/*
 * Parcelable creator of PathTree.SearchResult.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultCreator implements Parcelable.Creator<PathTree.SearchResult> {

    @Override
    public PathTree.SearchResult createFromParcel(Parcel source) {
        // Rebuilds each SearchResult through its Parcel constructor, which must read values in the
        // order they were written.
        return new PathTree.SearchResult(source);
    }

    @Override
    public PathTree.SearchResult[] newArray(int size) {
        // Only sizes the array, and its slots start out null.
        return new PathTree.SearchResult[size];
    }
}
