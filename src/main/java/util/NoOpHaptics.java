package util;

import android.os.Vibrator;

/**
 * Haptics that never vibrate.
 */
public class NoOpHaptics extends Haptics {

    public NoOpHaptics(Vibrator v, int duration) {
        super(v, duration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void vibrate() {
        // No Op
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSupported() {
        // Reports false so callers can tell vibration is off.
        return false;
    }
}
