/*
 * Rebuilds an AccountInfo from a Parcel written as a sequence of id-tagged fields.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
	    int end = ParcelReader.validateObjectHeader(parcel);
	    int field1 = 0;
	    Account account = null;
	    int field3 = 0;
	    GoogleSignInAccount googleSignInAccount = null;
	    // Fields are read until the parcel position reaches end and are dispatched by id: 1 and 3
	    // are ints, 2 is an Account and 4 is a GoogleSignInAccount. Because dispatch is by id,
	    // fields may arrive in any order, unknown ids are skipped, and a missing field keeps its
	    // default of 0 or null.
	    while (parcel.dataPosition() < end) {
	      int header = ParcelReader.readHeader(parcel);
	      switch (ParcelReader.getFieldId(header)) {
	        default: 
	          ParcelReader.skipUnknownField(parcel, header);
	          break;
	        case 4:  
	          googleSignInAccount = ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
	          break;
	        case 3:  
	          field3 = ParcelReader.readInt(parcel, header);
	          break;
	        case 2:  
	          account = ParcelReader.createParcelable(parcel, header, Account.CREATOR);
	          break;
	        case 1:  
	          field1 = ParcelReader.readInt(parcel, header);
	      }
	    }
	    ParcelReader.ensureAtEnd(parcel, end);
	    return new AccountInfo(field1, account, field3, googleSignInAccount);
	  }

	  @Override
	  public final Object[] newArray(int size) {
	    return new AccountInfo[size];
	  }
}
