/*
 * Exception carrying a Play services Status, with the message "code: message"; a null status
 * message gives, for example, "8: ".
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(new StringBuilder(String.valueOf(status.getStatusCode())).append(": ").append(status.getStatusMessage() != null ? status.getStatusMessage() : "").toString());
        this.status = status;
    }
}
