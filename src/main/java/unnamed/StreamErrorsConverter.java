/*
 * The message a screen shows for a failed stream.
 */
package unnamed;

public final class StreamErrorsConverter {
    private StreamErrorsConverter() {
    }

    public static int toStringResId(StreamErrors.ErrorCode code) {
        return (code != null ? code : StreamErrors.ErrorCode.GenericFailure).getMessageResId();
    }
}
