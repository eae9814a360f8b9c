/*
 * The comparison of a price alert: the alert fires when the field falls to or below the value,
 * or rises to or above it. toString gives the sign the alert list shows.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum Operator {
    @SerializedName("LessThanOrEqualTo") LessThanOrEqualTo("<="),
    @SerializedName("GreaterThanOrEqualTo") GreaterThanOrEqualTo(">=");

    private final String sign;

    Operator(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return sign;
    }
}
