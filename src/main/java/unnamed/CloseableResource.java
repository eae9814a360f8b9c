/*
 * Abstract holder of an EventStore and a TransportRuntime. Its close releases the EventStore
 * returned by getResource, so it can be used in try-with-resources.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableResource implements Closeable {
    interface Builder {
        CloseableResource build();

        Builder setContext(Context context);
    }

    public abstract EventStore getResource();

    public abstract TransportRuntime getStore();

    @Override
    public void close() throws IOException {
        getResource().close();
    }
}
