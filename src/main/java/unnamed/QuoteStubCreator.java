/*
 * Rebuilds QuoteStub objects from a Parcel and makes typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnobex.network.response.QuoteStub;

public final class QuoteStubCreator implements Parcelable.Creator<QuoteStub> {
    @Override
    public QuoteStub createFromParcel(Parcel source) {
        // Reading is left to the QuoteStub constructor that takes a Parcel.
        return new QuoteStub(source);
    }

    @Override
    public QuoteStub[] newArray(int size) {
        return new QuoteStub[size];
    }
}
