/*
 * An order's advanced options: its trailing stop, given either as an amount or as a percentage of
 * the price. Gson reads it from the server's AdvancedOptions object ({"TrailingStop": {"Amount":
 * ..., "Percent": ...}}); it is parcelled with the order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Objects;

public class AdvancedOptions implements Parcelable {

    public static class TrailingStop {
        @SerializedName("Amount")
        public BigDecimal amount;

        @SerializedName("Percent")
        public BigDecimal percent;
    }

    @SerializedName("TrailingStop")
    public TrailingStop trailingStop;

    public AdvancedOptions(BigDecimal amount, BigDecimal percent) {
        if (amount != null || percent != null) {
            trailingStop = new TrailingStop();
            trailingStop.amount = amount;
            trailingStop.percent = percent;
        }
    }

    public BigDecimal getTrailingAmount() {
        return trailingStop == null ? null : trailingStop.amount;
    }

    public BigDecimal getTrailingPercent() {
        return trailingStop == null ? null : trailingStop.percent;
    }

    public boolean hasAmount() {
        return getTrailingAmount() != null;
    }

    public boolean hasPercent() {
        return getTrailingPercent() != null;
    }

    public boolean hasTrailingStop() {
        return hasAmount() || hasPercent();
    }

    /**
     * The trailing stop as the order screens show it: an amount with as many decimals as the
     * symbol's minimum move (for example "0.25" for a move of "0.01"), or a percentage such as
     * "1.5%". The precision code is kept for symbols quoted in fractions, which take the
     * minimum move's decimals too. No trailing stop gives an empty string.
     */
    public String formatTrailingStop(int precisionCode, String minMove) {
        if (hasAmount()) {
            BigDecimal amount = getTrailingAmount();
            if (minMove != null && !minMove.isEmpty()) {
                try {
                    int scale = Math.max(new BigDecimal(minMove.trim()).stripTrailingZeros().scale(), 0);
                    return amount.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
                } catch (NumberFormatException e) {
                    // Falls through to the plain amount.
                }
            }
            return amount.toPlainString();
        }
        if (hasPercent()) {
            return getTrailingPercent().stripTrailingZeros().toPlainString() + "%";
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdvancedOptions)) return false;
        AdvancedOptions other = (AdvancedOptions) o;
        return Objects.equals(getTrailingAmount(), other.getTrailingAmount())
                && Objects.equals(getTrailingPercent(), other.getTrailingPercent());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTrailingAmount(), getTrailingPercent());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(getTrailingAmount());
        dest.writeSerializable(getTrailingPercent());
    }

    public static final Creator<AdvancedOptions> CREATOR = new Creator<AdvancedOptions>() {
        @Override
        public AdvancedOptions createFromParcel(Parcel source) {
            BigDecimal amount = (BigDecimal) source.readSerializable();
            BigDecimal percent = (BigDecimal) source.readSerializable();
            return new AdvancedOptions(amount, percent);
        }

        @Override
        public AdvancedOptions[] newArray(int size) {
            return new AdvancedOptions[size];
        }
    };

    public static class AdvancedOptionsBuilder {
        private BigDecimal amount;
        private BigDecimal percent;

        public AdvancedOptionsBuilder setTrailingAmount(BigDecimal amount) {
            this.amount = amount;
            return this;
        }

        public AdvancedOptionsBuilder setTrailingPercent(BigDecimal percent) {
            this.percent = percent;
            return this;
        }

        public AdvancedOptions build() {
            return new AdvancedOptions(amount, percent);
        }
    }
}
