/*
 * Rebuilds a DataHolder from a parcel of tagged fields. It reads the end position, then loops over
 * field headers until the read position reaches it. Ids 1 to 4 and 1000 fill columns, cursor
 * windows, an int, a bundle and a second int, and unknown ids are skipped.
 */
package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

/**
 * Parcelable creator for DataHolder.
 */
public final class DataHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    String[] columns = null;
    int i = 0;
    int width = ParcelReader.readEnd(in);
    CursorWindow[] windows = null;
    Bundle bundle = null;
    // Fields absent from the parcel keep these defaults: null arrays and bundle, and zero ints.
    int fid = 0;
    while (in.dataPosition() < width) {
      int n = ParcelReader.readHeader(in);
      switch (ParcelReader.readFieldId(n)) {
        case 1:
          columns = ParcelReader.readStringArray(in, n);
          break;
        case 2:
          windows = ParcelReader.readTypedArray(in, n, CursorWindow.CREATOR);
          break;
        case 3:
          fid = ParcelReader.readInt(in, n);
          break;
        case 4:
          bundle = ParcelReader.readBundle(in, n);
          break;
        case 1000:
          i = ParcelReader.readInt(in, n);
          break;
        default:
          ParcelReader.skipField(in, n);
          break;
      }
    }
    ParcelReader.finishObject(in, width);
    // The field-1000 value is the first constructor argument, ahead of the columns.
    DataHolder holder = new DataHolder(i, columns, windows, fid, bundle);
    holder.N();
    return holder;
  }

  @Override
  public final Object[] newArray(int size) {
    return new DataHolder[size];
  }
}
