/*
 * Parcelable creator that rebuilds a LoginResult through its Parcel constructor and makes typed
 * arrays of a given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LoginResultCreator implements Parcelable.Creator<LoginResult> {
  @Override
  public LoginResult createFromParcel(Parcel source) {
    return new LoginResult(source);
  }

  @Override
  public LoginResult[] newArray(int size) {
    return new LoginResult[size];
  }
}
