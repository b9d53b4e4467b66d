package util;

import android.os.Vibrator;

/**
 * Vibration feedback.
 */
public abstract class Haptics {


    protected Vibrator vibrator;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    protected int durationMs;

    protected  Haptics(Vibrator v, int duration) {
        this.vibrator = v;
        this.durationMs = duration;
    }

    /**
     * Factory method for constructing the two possible options.
     *
     * @param vibratorEnabled true for vibrating haptics
     */
    public static Haptics create(boolean vibratorEnabled, Vibrator v, int duration) {
        // Both options keep the vibrator and duration, but only VibratingHaptics uses them. A
        // false flag gives a haptics object that never vibrates.
        if (vibratorEnabled) {
            return new VibratingHaptics(v, duration);
        }
        return new NoOpHaptics(v, duration);
    }

    /**
     * Abstract method for vibrating
     */
    public abstract void vibrate();


    /**
     * Ask about whether vibration is supported.
     */
    public abstract boolean isSupported();

}
