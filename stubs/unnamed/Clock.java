/*
 * Stand-in for the media engine's clock: the device's elapsed time.
 */
package unnamed;

import android.os.SystemClock;

public final class Clock {
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
