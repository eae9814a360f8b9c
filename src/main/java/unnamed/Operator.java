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

    /** The operators an alert on the field may use: volume only rises to a value. */
    public static Operator[] forField(Alert.OrderField field) {
        return field == Alert.OrderField.Volume ? new Operator[]{GreaterThanOrEqualTo} : values();
    }

    @Override
    public String toString() {
        return sign;
    }
}
