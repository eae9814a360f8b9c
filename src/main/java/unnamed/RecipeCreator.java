/*
 * Parcelable creator of Recipe.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class RecipeCreator implements Parcelable.Creator<Recipe> {

    @Override
    public Recipe createFromParcel(Parcel source) {
        // Rebuilds a Recipe through its Parcel constructor; newArray gives Parcel the typed array
        // it needs for arrays of Recipe.
        return new Recipe(source);
    }

    @Override
    public Recipe[] newArray(int size) {
        return new Recipe[size];
    }
}
