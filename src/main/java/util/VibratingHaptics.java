/*
 * Haptics that logs each request and vibrates for durationMs milliseconds when a Vibrator was
 * supplied.
 */
package util;

import android.os.Vibrator;

public class VibratingHaptics extends Haptics {

    public VibratingHaptics(Vibrator v, int duration) {
        super(v, duration);
    }

    @Override
    public void vibrate() {
            DebugLog.print("Vibrating event");
            // Without a Vibrator the call only logs, and isSupported still returns true.
            if(vibrator!=null) {
                vibrator.vibrate(durationMs);
            }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

}
