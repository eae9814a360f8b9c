/*
 * HTTP body whose media type, length and content source are fixed at construction and returned
 * unchanged by the accessors.
 */
package unnamed;

public class SizedBody extends HttpBody {
	public final HttpMediaType mediaType;
	public final long length;
	public final BufferSource content;

	public SizedBody(HttpMediaType mediaType, long length, BufferSource content) {
		this.mediaType = mediaType;
		this.length = length;
		this.content = content;
	}

	@Override
	public HttpMediaType contentType() {
		return mediaType;
	}

	@Override
	public long contentLength() {
		// Reported as given; nothing checks it against the source.
		return length;
	}

	@Override
	public BufferSource source() {
		return content;
	}
}
