/*
 * ResponseBody whose content type, length and BufferSource are fixed at construction and returned
 * unchanged; source returns the same instance on every call rather than opening a new one.
 */
package unnamed;

public final class StreamResponseBody extends ResponseBody {
    public final MediaType mediaType;

    public final long byteLength;

    public final BufferSource bodySource;

    public StreamResponseBody(MediaType mediaType, long byteLength, BufferSource bodySource) {
        this.mediaType = mediaType;
        this.byteLength = byteLength;
        this.bodySource = bodySource;
    }

    @Override
    public MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public long contentLength() {
        return this.byteLength;
    }

    @Override
    public BufferSource source() {
        return this.bodySource;
    }
}
