/*
 * Static helpers for building HeaderMetadata from byte segments, reading its count and segments,
 * and creating typed header keys.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ByteStrings {

    public static final Charset US_ASCII = Charset.forName("US-ASCII");

    public static <T> HeaderMetadata.Key<T> createKey(String name, ByteStringConverter<T> converter) {
        // A name starting with ':' is flagged as a pseudo-header, e.g. ":path" gives true and
        // "accept" gives false; null or empty names give false.
        return HeaderMetadata.Key.of(name, name != null && !name.isEmpty() && name.charAt(0) == ':', converter);
    }

    public static HeaderMetadata of(byte[]... segments) {
        return new HeaderMetadata(segments);
    }

    public static int sizeOf(HeaderMetadata string) {
        return string.headerCount();
    }

    public static byte[][] getSegments(HeaderMetadata string) {
        return string.serialize();
    }

    public interface ByteStringConverter<T> extends HeaderMetadata.AsciiMarshaller<T> {
    }
}
