package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valnelix.wormie.game_framework.GUserInputRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GameSettings settings = GameSettings.getInstance();

    @Test
    public void defaultsOnFirstRunAndSavedValuesLater() {
        settings.loadPreferences(context);
        assertTrue(settings.isFirstStart());
        assertTrue(settings.isVersionChanged());
        assertFalse(settings.musicOn);
        assertFalse(settings.effectsOn);
        assertTrue(settings.isVibrating());
        assertEquals(1, settings.levelSelect);
        assertSame(GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_RIGHT, settings.controlType);
        assertEquals("en-how_to_play.html", settings.getAssetName("how_to_play.html"));

        settings.musicOn = true;
        settings.setVibrating(false);
        settings.levelSelect = 4;
        settings.controlType = GUserInputRoot.GUserInputTypes.USER_INPUT_FLING;
        settings.incrementAppStarts();
        settings.markVersionSeen();
        settings.levelProgress.statsForLevel(1).recordResult(9, 2);
        settings.savePreferences(context);

        settings.loadPreferences(context);
        assertTrue(settings.musicOn);
        assertFalse(settings.isVibrating());
        assertEquals(4, settings.levelSelect);
        assertSame(GUserInputRoot.GUserInputTypes.USER_INPUT_FLING, settings.controlType);
        assertFalse(settings.isFirstStart());
        assertFalse(settings.isVersionChanged());
        assertEquals(2, settings.levelProgress.statsForLevel(1).getStars());
    }
}
