/*
 * Rebuilds a CredentialPickerConfig from a parcel written as tagged fields. It reads the object's
 * end position, then reads field headers until it reaches that position, storing known field ids
 * and skipping the rest. It then validates the end before constructing the config.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

public final class CredentialPickerConfigCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inData) {
    int endPos = ParcelReader.readEndPosition(inData);
    boolean showAddAccountButton = false;
    boolean showCancelButton = false;
    boolean forNewUser = false;
    // Fields absent from the parcel keep these defaults: false for the flags and zero for the
    // ints.
    int previousState = 0;
    int version = 0;
    while (inData.dataPosition() < endPos) {
      int fieldHeader = ParcelReader.readHeader(inData);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          showAddAccountButton = ParcelReader.readBooleanField(inData, fieldHeader);
          break;
        case 2:
          showCancelButton = ParcelReader.readBooleanField(inData, fieldHeader);
          break;
        case 3:
          forNewUser = ParcelReader.readBooleanField(inData, fieldHeader);
          break;
        case 4:
          previousState = ParcelReader.readIntField(inData, fieldHeader);
          break;
        // Field 1000 holds the version, which is the first constructor argument.
        case 1000:
          version = ParcelReader.readIntField(inData, fieldHeader);
          break;
        // Unknown ids are skipped so that parcels carrying extra fields can still be read.
        default:
          ParcelReader.skipField(inData, fieldHeader);
      }
    }
    ParcelReader.validateObjectEnd(inData, endPos);
    return new CredentialPickerConfig(
        version, showAddAccountButton, showCancelButton, forNewUser, previousState);
  }

  @Override
  public final Object[] newArray(int size) {
    return new CredentialPickerConfig[size];
  }
}
