/*
 * Abstract value type describing a client's source and platform, built through newBuilder, which
 * returns the ClientInfoValue builder.
 */
package unnamed;

public abstract class ClientInfo {

    public static ClientInfoBuilder newBuilder() {
        return new ClientInfoValue.Builder();
    }

    public abstract ClientSource getSource();

    public abstract PlatformType getPlatformType();

    public static abstract class ClientInfoBuilder {
        public abstract ClientInfo build();

        public abstract ClientInfoBuilder setPlatformType(ClientInfo.PlatformType platform);

        public abstract ClientInfoBuilder setSource(ClientSource source);
    }

    public enum PlatformType {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        /**
         * The int argument is accepted but not kept in any field.
         */
        PlatformType(int value) {
        }
    }
}
