/*
 * Collects image-cache statistics on one background thread. Callers on any thread use the post and
 * send methods, which queue numbered messages; StatsHandler then runs the matching record method
 * on the stats thread, so counters and byte totals change in message order on a single thread.
 * snapshot pairs the current counters with the cache's size, its maximum size and a wall-clock
 * time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public class StatsRecorder {
  /**
   * Started in the constructor; its looper backs the handler, so every queued message is processed
   * on this thread.
   */
  public final HandlerThread statsThread;
  public final ImageCache cache;
  public final Handler handler;
  public long hitCount;
  public long missCount;
  public long totalDownloadBytes;
  public long totalUploadBytes;
  public long totalDecodeBytes;
  /**
   * Averages are recomputed on every record call as total divided by count, using integer
   * division.
   */
  public long averageDownloadBytes;
  public long averageUploadBytes;
  public long averageDecodeBytes;
  public int downloadCount;
  public int uploadCount;
  public int decodeCount;

  public StatsRecorder(ImageCache imageCache) {
    super();
    this.cache = imageCache;
    // Background priority keeps statistics work from competing with foreground threads.
    this.statsThread = new HandlerThread("Picasso-Stats", Process.THREAD_PRIORITY_BACKGROUND);
    this.statsThread.start();
    ImageUtils.prepareLooper(this.statsThread.getLooper());
    // The handler is built only after start(), because the thread's looper is needed for it.
    this.handler = new StatsHandler(this.statsThread.getLooper(), this);
  }

  /**
   * Truncates toward zero. The record methods increment count before calling, so count is at least
   * 1 here. Example: 2 decodes totalling 251 bytes give 125.
   */
  public static long averageOf(int count, long totalBytes) {
    return totalBytes / count;
  }

  /**
   * Sends the bitmap's byte size as code 2, which StatsHandler routes to recordUpload.
   */
  public void sendUpload(Bitmap bitmap) {
    postBitmapSize(bitmap, 2);
  }

  /**
   * Code 3 routes the size to recordDecode.
   */
  public void sendDecode(Bitmap bitmap) {
    postBitmapSize(bitmap, 3);
  }

  /**
   * Code 1 routes to recordMiss; the message carries no data.
   */
  public void postMiss() {
    this.handler.sendEmptyMessage(1);
  }

  /**
   * Runs on the stats thread when reached through StatsHandler for code 0.
   */
  public void recordHit() {
    ++this.hitCount;
  }

  public void recordMiss() {
    ++this.missCount;
  }

  /**
   * The long is boxed into the message's obj because arg1 and arg2 hold only ints; StatsHandler
   * casts it back to Long for code 4.
   */
  public void postDownload(long bytes) {
    Handler target = this.handler;
    target.sendMessage(target.obtainMessage(4, bytes));
  }

  public void postHit() {
    this.handler.sendEmptyMessage(0);
  }

  /**
   * Example: after decodes of 100 and 151 bytes, decodeCount is 2, totalDecodeBytes is 251 and
   * averageDecodeBytes is 125.
   */
  public void recordDecode(long bytes) {
    ++this.decodeCount;
    this.totalDecodeBytes += bytes;
    this.averageDecodeBytes = averageOf(this.decodeCount, this.totalDecodeBytes);
  }

  public void recordDownload(Long bytes) {
    ++this.downloadCount;
    this.totalDownloadBytes += bytes.longValue();
    this.averageDownloadBytes = averageOf(this.downloadCount, this.totalDownloadBytes);
  }

  public void recordUpload(long bytes) {
    ++this.uploadCount;
    this.totalUploadBytes += bytes;
    this.averageUploadBytes = averageOf(this.uploadCount, this.totalUploadBytes);
  }

  /**
   * Combines the cache's current maxSize and size with all counters and the current time in
   * milliseconds.
   */
  public StatsSummary snapshot() {
    return new StatsSummary(this.cache.maxSize(), this.cache.size(), this.hitCount, this.missCount, this.totalDownloadBytes, this.totalUploadBytes, this.totalDecodeBytes, this.averageDownloadBytes, this.averageUploadBytes, this.averageDecodeBytes, this.downloadCount, this.uploadCount, this.decodeCount, System.currentTimeMillis());
  }

  /**
   * The size goes in arg1 with arg2 set to 0; key is 2 for upload or 3 for decode.
   */
  public final void postBitmapSize(Bitmap bitmap, int key) {
    int size = ImageUtils.getBitmapBytes(bitmap);
    Handler target = this.handler;
    target.sendMessage(target.obtainMessage(key, size, 0));
  }

  static class StatsHandler extends Handler {
    public final StatsRecorder stats;

    public StatsHandler(Looper looper, StatsRecorder stats) {
      super(looper);
      this.stats = stats;
    }

    @Override
    public void handleMessage(final Message msg) {
      // Codes 0 to 4 come from the post and send methods; arg1 carries int sizes and obj carries
      // the Long download size.
      switch(msg.what) {
        case 0:
          this.stats.recordHit();
          break;
        case 1:
          this.stats.recordMiss();
          break;
        case 2:
          this.stats.recordUpload(msg.arg1);
          break;
        case 3:
          this.stats.recordDecode(msg.arg1);
          break;
        case 4:
          this.stats.recordDownload((Long)msg.obj);
          break;
        default:
          // Unknown message codes fail loudly on the main thread.
          ImageLoader.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
              StringBuilder error = (new StringBuilder()).append("Unhandled stats message.");
              // The code is appended right after the text with no separator, for example
              // "Unhandled stats message.7".
              error.append(msg.what);
              throw new AssertionError(error.toString());
            }
          });
      }
    }
  }
}
