/*
 * Parcel creator for ResolveResult that reads tagged fields until the declared end. Field 1 is a
 * bundle, field 2 is a FeatureDescriptor array, unknown ids are skipped, and absent fields stay
 * null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int i = ParcelReader.readEnd(in);
    Bundle m = null;
    FeatureDescriptor[] featureDescriptors = null;
    while (in.dataPosition() < i) {
      int n = ParcelReader.readHeader(in);
      switch (ParcelReader.readFieldId(n)) {
        case 1:
          m = ParcelReader.readBundle(in, n);
          break;
        case 2:
          featureDescriptors = ParcelReader.readTypedArray(in, n, FeatureDescriptor.CREATOR);
          break;
        default:
          ParcelReader.skipField(in, n);
          break;
      }
    }
    ParcelReader.finishObject(in, i);
    return new ResolveResult(m, featureDescriptors);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ResolveResult[size];
  }
}
