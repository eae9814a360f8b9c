/*
 * A price alert the user set on a symbol: when the field (one of Alert.OrderField's ids, such as
 * Last or Bid) meets the operator against the value, the server notifies the device. It carries
 * its server ids (alert and job), whether it is enabled, its expiration and, once it stopped, why.
 * Gson reads and writes it with the SerializedNames below; it travels in Parcels and in the
 * serialized job groups.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

import org.joda.time.DateTime;

import java.io.Serializable;

public class UserAlert implements Parcelable, Serializable {

    /** Why an alert no longer runs. */
    public enum Status {
        @SerializedName("Active") Active(R.string.alert_status_active),
        @SerializedName("Triggered") Triggered(R.string.alert_status_triggered),
        @SerializedName("Expired") Expired(R.string.alert_status_expired),
        @SerializedName("Disabled") Disabled(R.string.alert_status_disabled);

        public final int messageResId;

        Status(int messageResId) {
            this.messageResId = messageResId;
        }

        public int getMessageResId() {
            return messageResId;
        }
    }

    @SerializedName("AlertID")
    public String alertId;

    @SerializedName("JobID")
    public String jobId;

    @SerializedName("Symbol")
    public String symbol;

    @SerializedName("Field")
    public String field;

    @SerializedName("Value")
    public String value;

    @SerializedName("Operator")
    public Operator operator;

    @SerializedName("Enabled")
    public boolean enabled = true;

    @SerializedName("Status")
    public Status status;

    /** ISO-8601 date and time. */
    @SerializedName("ExpirationDate")
    public String expirationDate;

    public UserAlert(String alertId, String symbol, String field, String value, Operator operator) {
        this.alertId = alertId;
        this.symbol = symbol;
        this.field = field;
        this.value = value;
        this.operator = operator;
    }

    public String getAlertId() {
        return alertId;
    }

    public String getJobId() {
        return jobId;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getFieldId() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The value the alert waits for, as the list shows it. */
    public String getThreshold() {
        return value;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Status getStatus() {
        return status;
    }

    /** The expiration, or null when the server gave none. */
    public DateTime getExpirationDateTime() {
        return expirationDate == null || expirationDate.isEmpty() ? null : DateTime.parse(expirationDate);
    }

    /** The watched field's name, such as "Last"; an unknown field shows its id. */
    public String describe(Context context) {
        Alert.OrderField orderField = Alert.OrderField.fromId(field);
        return orderField == null ? String.valueOf(field) : context.getString(orderField.getNameResId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alertId);
        dest.writeString(jobId);
        dest.writeString(symbol);
        dest.writeString(field);
        dest.writeString(value);
        dest.writeInt(operator == null ? -1 : operator.ordinal());
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeString(expirationDate);
    }

    protected UserAlert(Parcel in) {
        alertId = in.readString();
        jobId = in.readString();
        symbol = in.readString();
        field = in.readString();
        value = in.readString();
        int op = in.readInt();
        operator = op < 0 ? null : Operator.values()[op];
        enabled = in.readInt() == 1;
        int st = in.readInt();
        status = st < 0 ? null : Status.values()[st];
        expirationDate = in.readString();
    }

    public static final Creator<UserAlert> CREATOR = new Creator<UserAlert>() {
        @Override
        public UserAlert createFromParcel(Parcel in) {
            return new UserAlert(in);
        }

        @Override
        public UserAlert[] newArray(int size) {
            return new UserAlert[size];
        }
    };
}
