/*
 * An image cache that stores nothing: every get misses, put discards its bitmap, and both capacity
 * and size report zero.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NullBitmapCache implements ImageCache {
    @Override
    public Bitmap get(final String key) {
        return null;
    }
    @Override
    public void put(final String key, final Bitmap bmp) {
    }
    @Override
    public int maxSize() {
        return 0;
    }

    @Override
    public int size() {
        return 0;
    }
}
