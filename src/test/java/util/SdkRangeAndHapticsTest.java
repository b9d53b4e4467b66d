/*
 * Checks two utilities: a chain of SdkRange objects in which each range hands an SDK level it does
 * not cover to the next, and Haptics, which vibrates only when switched on. The chain runs from
 * the oldest range to the newest and ends in UnsupportedSdkRange.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import java.security.InvalidParameterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkRangeAndHapticsTest {

    @Test
    public void theFirstRangeHoldingTheLevelAnswersAndNoneThrows() {
        SdkRange chain = new LegacySdkRange(new Sdk13Range(new Sdk18Range(new Sdk20Range(new LatestSdkRange(new UnsupportedSdkRange())))));
        // Level 12 stops at the legacy range, 17 is answered by Sdk18Range and 20 by Sdk20Range;
        // the SDK Robolectric runs falls in the latest range.
        assertSame(LegacySdkRange.class, chain.forSdk(12).getClass());
        assertSame(Sdk18Range.class, chain.forSdk(17).getClass());
        assertSame(Sdk20Range.class, chain.forSdk(20).getClass());
        assertSame(LatestSdkRange.class, SdkRanges.current().getClass());
        try {
            // Level 0 reaches the unsupported end of the chain, which throws.
            chain.forSdk(0);
            fail();
        } catch (InvalidParameterException expected) {
        }
    }

    @Test
    public void hapticsVibrateOnlyWhenVibrationIsOn() {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        // Switched off, vibrate does nothing and isSupported is false, even though a vibrator is
        // given.
        Haptics off = Haptics.create(false, vibrator, 20);
        off.vibrate();
        assertFalse(off.isSupported());
        assertFalse(shadowOf(vibrator).isVibrating());

        Haptics on = Haptics.create(true, vibrator, 20);
        on.vibrate();
        assertTrue(on.isSupported());
        assertTrue(shadowOf(vibrator).isVibrating());
        // The 20 passed to create is the vibration length in milliseconds.
        assertTrue(shadowOf(vibrator).getMilliseconds() == 20);
    }
}
