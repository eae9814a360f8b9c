/*
 * Holds the saved state of one grid column: its type, whether it is shown, and its width, which
 * GridedBaseAdapter treats as dp. Gson uses the fixed serialized names, and the Parcel constructor
 * reads back the same order writeToParcel writes: type, enabled byte, then width. equals and
 * hashCode both use all three fields.
 */
package com.ralnobex.components.grid;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GridedColumnState<T extends GridedListView.Adapter.ColumnType>
        implements Parcelable {

    @SerializedName("ColumnType")
    public final T mColumnType;

    @SerializedName("IsEnabled")
    public boolean mIsEnabled;

    @SerializedName("Width")
    public int mWidth;

    public GridedColumnState(T columnType, int width, boolean isEnabled) {
        mColumnType = columnType;
        mWidth = width;
        mIsEnabled = isEnabled;
    }

    public GridedColumnState(T columnType, boolean isEnabled) {
        mColumnType = columnType;
        // Takes the default width from the column type.
        mWidth = columnType.getWidth();
        mIsEnabled = isEnabled;
    }

    @SuppressWarnings("unchecked")
    public GridedColumnState(Parcel in) {
        // This order must match writeToParcel; changing one side alone misreads every later field.
        mColumnType = (T) in.readValue(null);
        mIsEnabled = in.readByte() != 0x00;
        mWidth = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a plain one.
        if (o == null || GridedColumnState.class != o.getClass()) return false;

        GridedColumnState that = (GridedColumnState) o;

        if (mIsEnabled != that.mIsEnabled) return false;
        if (mWidth != that.mWidth) return false;
        // The column type must be non-null, since equals and hashCode call into it.
        if (!mColumnType.equals(that.mColumnType)) return false;

        return true;
    }

    public T getColumnType() {
        return mColumnType;
    }

    public boolean getIsEnabled() {
        return mIsEnabled;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public int hashCode() {
        // Width and enabled are mutable and hashed, so changing them while the object sits in a
        // hash-based collection leaves it under the old hash.
        int result = mColumnType.hashCode();
        result = 31 * result + mWidth;
        result = 31 * result + (mIsEnabled ? 1 : 0);
        return result;
    }

    public void setIsEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mColumnType);
        dest.writeByte((byte) (mIsEnabled ? 0x01 : 0x00));
        dest.writeInt(mWidth);
    }

    public static final Parcelable.Creator<GridedColumnState> CREATOR =
            new Parcelable.Creator<GridedColumnState>() {
        @Override
        public GridedColumnState createFromParcel(Parcel in) {
            return new GridedColumnState(in);
        }

        @Override
        public GridedColumnState[] newArray(int size) {
            return new GridedColumnState[size];
        }
    };
}
