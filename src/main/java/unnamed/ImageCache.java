/*
 * Contract for a bitmap cache keyed by URL, with size and capacity queries and a shared DEFAULT.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageCache {
    void put(String url, Bitmap bitmap);

    Bitmap get(String url);

    int size();

    int maxSize();

    public static final ImageCache DEFAULT = new NullBitmapCache();
}
