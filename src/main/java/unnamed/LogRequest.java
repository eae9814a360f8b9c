/*
 * Abstract value type for a batched logging request, carrying the source, client and network
 * context, two request timestamps and the event list. Instances come from newBuilder, which
 * returns the LogRequestImpl builder. The Firebase encoder annotation serializes the event list
 * under the field name logEvent.
 */
package unnamed;

import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

public abstract class LogRequest {

  public static LogRequest.Builder newBuilder() {
    return new LogRequestImpl.Builder();
  }

  public abstract Integer getLogSource();

  public abstract String getSourceExtension();

  public abstract ClientInfo getClientInfo();

  public abstract long getRequestTimeMs();

  public abstract long getRequestUptimeMs();

  @Encodable.Field(name = "logEvent")
  public abstract List<LogEvent> getLogEvents();

  public abstract NetworkConnectionInfo getNetworkConnectionInfo();


  public abstract static class Builder {

    /**
     * Boxes the int and delegates to setLogSource, returning this builder for chaining.
     */
    public Builder setLogSourceId(int logSource) {
      setLogSource(Integer.valueOf(logSource));
      return this;
    }

    public abstract Builder setLogSource(Integer logSource);

    /**
     * Delegates to setSourceExtension, ignores that call's return value and returns this builder.
     */
    public Builder setSourceExtensionValue(String value) {
      setSourceExtension(value);
      return this;
    }

    public abstract Builder setSourceExtension(String sourceExtension);

    public abstract Builder setClientInfo(ClientInfo clientInfo);

    public abstract Builder setLogEvents(List<LogEvent> events);

    public abstract Builder setRequestTimeMs(long timeMs);

    public abstract Builder setRequestUptimeMs(long value);

    public abstract Builder setNetworkConnectionInfo(NetworkConnectionInfo value);

    public abstract LogRequest build();
  }
}
