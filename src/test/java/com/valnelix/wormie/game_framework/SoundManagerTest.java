/*
 * Checks under Robolectric that SoundManager plays music and sound effects only when each is
 * switched on, and that each sound set picks its own table of resources. setUp makes every shadow
 * MediaPlayer accept any source and records each created player in players, so the tests count
 * created players and read the resource of the newest.
 */
package com.valnelix.wormie.game_framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import com.valnelix.wormie.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order; each test starts with an empty list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Without this, the shadow player rejects sources it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private int lastSound() {
        // Resource id of the most recently created player; throws if no player was created.
        return shadowOf(players.get(players.size() - 1)).getSourceResId();
    }

    @Test
    public void eachKindOfSoundPlaysOnlyWhenItIsOn() {
        // Constructor flags are music on, then effects on, then the sound set number.
        SoundManager silent = new SoundManager(context, false, false, 1);
        silent.playBackgroundMusic(context, SoundManager.Sound.TITLE_MUSIC);
        silent.playButtonPressSound(context);
        assertEquals(0, players.size());

        SoundManager musicOnly = new SoundManager(context, true, false, 5);
        musicOnly.playSoundEffect(context, SoundManager.Sound.FOOD_COLLECT);
        assertEquals(0, players.size());
        musicOnly.playBackgroundMusic(context, SoundManager.Sound.GAME_MUSIC_1);
        MediaPlayer music = players.get(0);
        assertEquals(R.raw.roccow_electric_donkey_muscles, lastSound());
        assertTrue(music.isLooping());
        musicOnly.release();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        // playSoundEffectFromContext uses the context given to the constructor; in set 5 food
        // collect is the explode sound.
        new SoundManager(context, false, true, 5).playSoundEffectFromContext(SoundManager.Sound.FOOD_COLLECT);
        assertEquals(R.raw.explode, lastSound());
    }

    @Test
    public void soundSetsPickTheirTablesAndOthersFallBackToSetTwo() {
        int[] music = {R.raw.boxcat_10_epic, R.raw.computer_music_all_stars_wheres_my_jetpack, R.raw.space_jacked,
                R.raw.rolemusic_beach, R.raw.roccow_electric_donkey_muscles, R.raw.roccow_pumped};
        // The game music slot of sets 1 to 6 follows the music array in order.
        for (int set = 1; set <= 6; set++) {
            assertEquals(music[set - 1], new SoundManager(context, true, true, set).getSoundIds()[SoundManager.Sound.GAME_MUSIC_1.getId()]);
        }
        // Set 9 has no table, so it falls back to set two, where food collect is fx02.
        assertEquals(R.raw.fx02, new SoundManager(context, true, true, 9).getSoundIds()[SoundManager.Sound.FOOD_COLLECT.getId()]);
    }
}
