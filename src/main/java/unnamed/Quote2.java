/*
 * An immutable parcelable holding three BigDecimal values: amount, rate and total. Instances are
 * built through Builder or rebuilt from a Parcel. writeToParcel writes the values as strings in
 * the order amount, rate, total, and the Parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

public class Quote2 implements Parcelable {

    public Quote2(Parcel in) {
        // The read order must match writeToParcel. new BigDecimal throws if the parcel holds text
        // that is not a number.
        amount = new BigDecimal(in.readString());
        rate = new BigDecimal(in.readString());
        total = new BigDecimal(in.readString());
    }

    public static final Creator<Quote2> CREATOR = new Quote2Creator();

    public final BigDecimal amount;
    public final BigDecimal rate;
    public final BigDecimal total;

    /**
     * The creator argument is not used; it only selects this overload.
     */
    public Quote2(Parcel in, Quote2Creator creator) {
        this(in);
    }

    public Quote2(Builder builder, Quote2Creator creator) {
        this(builder);
    }

    /**
     * Builder values are copied as they are. All three must be set before writeToParcel is called,
     * because it calls toString on each one.
     */
    public Quote2(Builder builder) {
        amount = Builder.getAmount(builder);
        rate = Builder.getRate(builder);
        total = Builder.getTotal(builder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TextUtils.isEmpty(amount.toString()) ? "0" : amount.toString());
        dest.writeString(TextUtils.isEmpty(rate.toString()) ? "0" : rate.toString());
        dest.writeString(TextUtils.isEmpty(total.toString()) ? "0" : total.toString());
    }

    public static class Builder {
        public BigDecimal amount;
        public BigDecimal rate;
        public BigDecimal total;

        public Quote2 build() {
            return new Quote2(this);
        }

        public Builder setRate(BigDecimal rate) {
            this.rate = rate;
            return this;
        }

        public Builder setAmount(BigDecimal amount) {
            this.amount = amount;
            return this;
        }

        public Builder setTotal(BigDecimal total) {
            this.total = total;
            return this;
        }

        public static BigDecimal getRate(Builder builder) {
            return builder.rate;
        }

        public static BigDecimal getAmount(Builder builder) {
            return builder.amount;
        }

        public static BigDecimal getTotal(Builder builder) {
            return builder.total;
        }
    }
}
