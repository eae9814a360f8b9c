/*
 * Holds a batch of log requests, which Firebase encoders write under the field name logRequest.
 * Equality and hashing depend only on the list.
 */
package unnamed;

import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

public final class BatchedLogRequest extends BatchedLogRequestBase {

    public final List<LogRequest> logRequests;

    public BatchedLogRequest(final List<LogRequest> logRequests) {
        // A null list is rejected up front, so equals, hashCode and toString never see null.
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    @Encodable.Field(name = "logRequest")
    public List<LogRequest> getLogRequests() {
        return logRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BatchedLogRequestBase with an equal list counts as equal, not only this class.
        if (o instanceof BatchedLogRequestBase) {
            BatchedLogRequestBase that = (BatchedLogRequestBase) o;
            return this.logRequests.equals(that.getLogRequests());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant seed XORed with the list hash, so the hash follows the list-only rule of
        // equals.
        int h = 1000003;
        h ^= this.logRequests.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{"
                + "logRequests=" + logRequests
                + "}";
    }

}
