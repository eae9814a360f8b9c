/*
 * Reports milliseconds since boot, including deep sleep, from SystemClock.
 */
package unnamed;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Store {
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
