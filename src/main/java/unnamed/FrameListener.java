/*
 * Frame listener that consumes and ignores frames: data payloads are skipped, settings ignored,
 * and header callbacks always return true.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class FrameListener implements FrameListenerApi {
	@Override
	public final boolean onData(int streamId, BufferSource source, int length, boolean inFinished) throws IOException {
		// The payload is discarded by skipping length bytes instead of reading them.
		source.skip(length);
		return true;
	}
	@Override
	public final void onSettings(int streamId, ErrorCode errorCode) {
	}
	@Override
	public final boolean onHeaders(int streamId, List<Header> headerBlock) {
		return true;
	}
	@Override
	public final boolean onHeadersComplete(int streamId, List<Header> headerBlock, boolean inFinished) {
		return true;
	}

}
