/*
 * Holds a recipe record whose fields Gson fills from the keys named in @SerializedName, and which
 * can also be built through Builder or rebuilt from a Parcel. Parcel writing and reading must keep
 * the same field order, because values are read back by position. The nested HotList pairs an id
 * with an exchange set string. Its static helpers choose one HotList from a list: first the entry
 * matching a previous choice, then an all-exchanges entry, then the first item. Equality and
 * hashing cover every field, while ordering uses only path.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Recipe implements Parcelable, Comparable<Recipe>
{

    /**
     * Returns a fresh Builder with every field null; any field left unset stays null in the built
     * Recipe.
     */
    public static Builder newBuilder()
    {
        return new Builder();
    }

    @SerializedName("Id")
    public final String id;

    @SerializedName("Culture")
    public final String culture;

    @SerializedName("Name")
    public final String name;

    @SerializedName("Path")
    public final String path;

    @SerializedName("Category")
    public final String category;

    @SerializedName("Tags")
    public final ArrayList<String> tags;

    @SerializedName("HotLists")
    public final ArrayList<HotList> hotLists;

    @Override
    public int describeContents() {
        return 0;
    }

    public static class HotList implements Parcelable
    {

        public static final Parcelable.Creator<HotList> CREATOR = new HotListCreator();

        /**
         * Example: with items [A:"TSE", B:"ALL"], a null current gives B and a current with "TSE"
         * gives A. An empty list falls through to get(0) and throws IndexOutOfBoundsException.
         */
        public static HotList select(List<HotList> items, HotList currentHotList)
        {
            HotList findExact = findMatching(items, currentHotList);
            if (findExact != null) {
                return findExact;
            }
            HotList findSecure = findAllExchanges(items);
            if (findSecure != null) {
                return findSecure;
            }
            return items.get(0);
        }

        /**
         * Returns null when currentHotList is null or nothing matches. Only exchangeSet is
         * compared and ids are ignored, so the first match in list order wins.
         */
        public static HotList findMatching(List<HotList> items, HotList currentHotList)
        {
            if (currentHotList != null) {
                for (HotList item : items) {
                    if (isEqual(item.exchangeSet, currentHotList.exchangeSet)) {
                        return item;
                    }
                }
            }
            return null;
        }

        public static HotList findAllExchanges(List<HotList> items)
        {
            for (HotList item : items) {
                // Both literal labels count as the all-exchanges choice; the first item carrying
                // either one is returned.
                if(isEqual(item.exchangeSet, "ALL") || isEqual(item.exchangeSet, "全取引所")){
                    return item;
                }
            }
            return null;
        }

        /**
         * Unlike HotList.equals, two nulls are not equal here, so an item with a null exchangeSet
         * never matches.
         */
        public static boolean isEqual(String a, String b) {
            return a != null && b != null && a.equals(b);
        }

        public HotList(String id, String exchangeSet) {
            this.id = id;
            this.exchangeSet = exchangeSet;
        }

        /**
         * Identity is the exchangeSet alone, so two entries with different ids but the same
         * exchange set are equal, and two null exchange sets are equal too.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || HotList.class != o.getClass()) return false;

            HotList hotList = (HotList) o;

            return exchangeSet != null ? exchangeSet.equals(hotList.exchangeSet) : hotList.exchangeSet == null;
        }

        @Override
        public int hashCode() {
            // Uses only exchangeSet to stay consistent with equals; a null set hashes to 0.
            return exchangeSet != null ? exchangeSet.hashCode() : 0;
        }

        public final String id;
        public final String exchangeSet;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id before exchangeSet; the Parcel constructor reads them in that same order.
            dest.writeString(this.id);
            dest.writeString(this.exchangeSet);
        }

        public HotList(Parcel in) {
            this.id = in.readString();
            this.exchangeSet = in.readString();
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Recipe.class != o.getClass()) return false;

        Recipe recipe = (Recipe) o;

        if (id != null ? !id.equals(recipe.id) : recipe.id != null) return false;
        if (culture != null ? !culture.equals(recipe.culture) : recipe.culture != null) return false;
        if (name != null ? !name.equals(recipe.name) : recipe.name != null) return false;
        if (path != null ? !path.equals(recipe.path) : recipe.path != null) return false;
        if (category != null ? !category.equals(recipe.category) : recipe.category != null)
            return false;
        // List equality is element by element in order, and HotList elements compare by
        // exchangeSet only.
        if (tags != null ? !tags.equals(recipe.tags) : recipe.tags != null) return false;
        return hotLists != null ? hotLists.equals(recipe.hotLists) : recipe.hotLists == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, each multiplied into the running total by 31, with a
        // null field adding 0, so equal recipes always hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (culture != null ? culture.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (hotLists != null ? hotLists.hashCode() : 0);
        return result;
    }


    public static final Creator<Recipe> CREATOR = new RecipeCreator();


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.culture);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.category);
        // Must stay in step with Recipe(Parcel): five strings, then the tag list, then the HotList
        // list rebuilt through HotList.CREATOR.
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.hotLists);
    }


    public Recipe(Parcel in) {
        this.id = in.readString();
        this.culture = in.readString();
        this.name = in.readString();
        this.path = in.readString();
        this.category = in.readString();
        this.tags = in.createStringArrayList();
        this.hotLists = in.createTypedArrayList(HotList.CREATOR);
    }

    @Override
    public String toString() {
        // Returns only name, which is null when name was never set.
        return name;
    }

    @Override
    public int compareTo(Recipe o) {
        // Orders by path with String.compareTo and throws NullPointerException if either path is
        // null. Two recipes with the same path compare as 0 even when equals says they differ.
        return this.path.compareTo(o.path);
    }

    /**
     * Copies references from the builder, so tags and hotLists are the very lists the builder
     * holds and later changes to those lists show in this Recipe.
     */
    public Recipe(Builder builder)
    {

        this.id = builder.id;
        this.culture = builder.culture;
        this.name = builder.name;
        this.path = builder.path;
        this.category = builder.category;
        this.tags = builder.tags;
        this.hotLists = builder.hotLists;

    }

    public static final class Builder
    {
        public String id;
        public String culture;
        public String name;
        public String path;
        public String category;
        public ArrayList<String> tags;
        public ArrayList<HotList> hotLists;

        public Builder setId(String id)
        {
            this.id = id;
            return this;
        }

        public Builder setCulture(String culture)
        {
            this.culture = culture;
            return this;
        }

        public Builder setName(String name)
        {
            this.name = name;
            return this;
        }

        public Builder setPath(String path)
        {
            this.path = path;
            return this;
        }

        public Builder setCategory(String category)
        {
            this.category = category;
            return this;
        }

        public Builder setTags(ArrayList<String> tags)
        {
            this.tags = tags;
            return this;
        }

        public Builder setHotLists(ArrayList<HotList> hotLists)
        {
            this.hotLists = hotLists;
            return this;
        }

        /**
         * May be called repeatedly; each call makes a new Recipe sharing the builder's current
         * list references.
         */
        public Recipe build()
        {
            return new Recipe(this);
        }

    }

}
