/*
 * Rebuilds a FeatureDescriptor from a Parcel of id-tagged fields: 1 is a string, 2 is an int and 3
 * is a long.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
	    int end = ParcelReader.validateObjectHeader(parcel);
	    String field1 = null;
	    int field2 = 0;
	    // Defaults apply when a field is absent: null for the string, 0 for the int and -1 for the
	    // long, so a parcel without field 3 yields -1. Unknown ids are skipped, and ensureAtEnd is
	    // called with the object's end once the loop finishes.
	    long field3 = -1L;
	    while (parcel.dataPosition() < end) {
	      int header = ParcelReader.readHeader(parcel);
	      switch (ParcelReader.getFieldId(header)) {
	        default: 
	          ParcelReader.skipUnknownField(parcel, header);
	          break;
	        case 3:  
	          field3 = ParcelReader.readLong(parcel, header);
	          break;
	        case 2:  
	          field2 = ParcelReader.readInt(parcel, header);
	          break;
	        case 1:  
	          field1 = ParcelReader.createString(parcel, header);
	      }
	    }
	    ParcelReader.ensureAtEnd(parcel, end);
	    return new FeatureDescriptor(field1, field2, field3);
	  }

	  @Override
	  public final Object[] newArray(int size) {
	    return new FeatureDescriptor[size];
	  }
}
