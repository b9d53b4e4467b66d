/*
 * Static helpers: one blends two rectangles linearly, and the other plays the button sound and
 * then vibrates.
 */
package util;

import android.app.Activity;
import android.graphics.Rect;

import app.screen.GameSettings;
import com.valnelix.wormie.game_framework.SoundManager;

public abstract class LayoutUtils {

    public static Rect interpolateRect(float t, Rect a, Rect b) {
        // Each edge moves the fraction t of the way from a to b, truncated to int. For example, t
        // 0.5 with lefts 0 and 100 gives 50. A t outside 0 to 1 extrapolates.
        return new Rect(
                a.left + (int) ((b.left - a.left) * t),
                a.top + (int) ((b.top - a.top) * t),
                a.right + (int) ((b.right - a.right) * t),
                a.bottom + (int) ((b.bottom - a.bottom) * t));

    }

    public static void playButtonFeedback(
            Activity activity,
            GameSettings settings,
            SoundManager soundManager) {

        soundManager.playButtonPressSound(activity);

        // Vibrate the phone
        settings.haptics.vibrate();

    }
}
