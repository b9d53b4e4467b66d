/*
 * Plays background music and sound effects, choosing raw audio resources from one of several sound
 * sets. SoundManager forwards each call to an inner player picked once in the constructor: a
 * silent one when both music and effects are off, otherwise one backed by MediaPlayer that still
 * checks each flag per call. Music uses a single looping player that is stopped and released
 * before a new track starts; each effect gets its own player, released on completion.
 */
package com.valnelix.wormie.game_framework;

import android.content.Context;
import android.media.MediaPlayer;

import com.valnelix.wormie.R;
import util.DebugLog;

import java.lang.ref.WeakReference;

public class SoundManager implements SoundPlayer {

    /**
     * Each sound's id is its index into the array returned by getSoundIds, so ids must stay in
     * step with that array's order; index 0 holds 0.
     */
    public enum Sound {

        SOUND_NONE(0, SoundType.EFFECT),
        BUTTON_PUSH(1, SoundType.EFFECT),
        TITLE_MUSIC(2, SoundType.MUSIC),
        GAME_MUSIC_1(3, SoundType.MUSIC),
        FOOD_COLLECT(4, SoundType.EFFECT),
        GAME_LOST(5, SoundType.EFFECT),
        GAME_WON(6, SoundType.EFFECT),
        SLOW_DOWN(7, SoundType.EFFECT),
        SPEED_UP(8, SoundType.EFFECT);

        public int getId() {
            return id;
        }

        int id;

        SoundType type;

        Sound(int id, SoundType type) {
            this.id = id;
            this.type = type;
        }
    }

    private enum SoundType {
        MUSIC, EFFECT;
    }

    public final static String TAG = "SoundManager";
    private SoundPlayer player;
    /**
     * Held weakly so the manager does not keep the context alive; effects played from it are
     * skipped once it is cleared.
     */
    private WeakReference<Context> contextRef;
    protected boolean musicEnabled;
    protected boolean effectsEnabled;
    /**
     * getSoundIds maps sets 1 and 3 to 6 to their own arrays; any other value, including 2, gets
     * the second array.
     */
    private final int soundSet;


    public SoundManager(Context context, boolean musicEnabled, boolean effectsEnabled, final int soundSet) {
        this.effectsEnabled = effectsEnabled;
        this.musicEnabled = musicEnabled;
        this.soundSet = soundSet;
        // The player is chosen only here, so a silent player stays silent even if the flags change
        // afterwards.
        if(!musicEnabled && !effectsEnabled) {
            player = new SilentSoundPlayer();
        } else {
            player = new MusicSoundPlayer();
        }
        this.contextRef = new WeakReference<Context>(context);
    }




    /**
     * Ignores every call, so nothing is created or released when all sound is off.
     */
    private class SilentSoundPlayer implements SoundPlayer {

        @Override
        public void stopBackgroundMusic() {

        }

        @Override
        public void release() {

        }

        @Override
        public void playBackgroundMusic(Context context, Sound sound) {

        }

        @Override
        public void playButtonPressSound(Context context) {

        }

        @Override
        public void playSoundEffect(Context context, Sound sound) {

        }
    }

    private class MusicSoundPlayer implements SoundPlayer {

        /**
         * The single current music player; null before any music starts and after stopMusic.
         */
        MediaPlayer musicPlayer = null;


        private static void releasePlayer(MediaPlayer mp) {
            mp.release();
        }


        /**
         * Stops, releases and clears the reference, so a repeat call does nothing and a new track
         * never overlaps the old one.
         */
        private void stopMusic() {
            if (musicPlayer != null) {
                DebugLog.info(TAG, "playBackgroundMusic stopping music");
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
        }

        @Override
        public void stopBackgroundMusic() {
            stopMusic();
        }

        @Override
        public void release() {
            stopMusic();
        }

        @Override
        public void playBackgroundMusic(Context context, Sound sound) {
            // The current track is stopped first even when music is disabled, so this call also
            // silences music.
            stopMusic();
            if (musicEnabled) {
                DebugLog.info(TAG, "playBackgroundMusic playing " + sound);
                // The resource is looked up by the sound's id in the current set; GAME_MUSIC_1 has
                // id 3, the fourth entry.
                musicPlayer = MediaPlayer.create(context, getSoundIds()[sound.getId()]);
                // Looping is set after start and keeps the track repeating until stopMusic.
                musicPlayer.start();
                musicPlayer.setLooping(true);
            }
        }

        @Override
        public void playButtonPressSound(Context context) {
            playSoundEffect(context, Sound.BUTTON_PUSH);
        }

        @Override
        public void playSoundEffect(Context context, Sound sound) {
            if (effectsEnabled) {

                // Each effect gets a fresh MediaPlayer that is not stored in a field, so effects
                // can overlap.
                MediaPlayer mp = MediaPlayer.create(context, getSoundIds()[sound.getId()]);

                mp.start();
                // Releasing on completion frees the player, since nothing else holds it.
                mp.setOnCompletionListener(i -> releasePlayer(i));
            }
        }
    }
    /**
     * Builds all six arrays on every call and returns the one for soundSet; each has nine entries
     * in Sound id order.
     */
    protected int[] getSoundIds() {
        int[] soundIds;
        int [] soundVersion1 = new int[]{0, R.raw.button_push,
                R.raw.computer_music_all_stars_wheres_my_jetpack, R.raw.boxcat_10_epic, R.raw.food_collect, R.raw.game_lost, R.raw.game_won,
                R.raw.slow_down, R.raw.speed_up};

        int[] soundVersion2 = new int[]{0, R.raw.button_push, R.raw.computer_music_all_stars_wheres_my_jetpack,
                R.raw.computer_music_all_stars_wheres_my_jetpack, R.raw.fx02, R.raw.game_lost, R.raw.game_won,
                R.raw.slow_down, R.raw.speed_up};

        int[] soundVersion3 = new int[]{0, R.raw.button_push, R.raw.computer_music_all_stars_wheres_my_jetpack,
                R.raw.space_jacked, R.raw.food_collect, R.raw.game_lost, R.raw.game_won,
                R.raw.slow_down, R.raw.speed_up};

        int[] soundVersion4 = new int[]{0, R.raw.button_push, R.raw.computer_music_all_stars_wheres_my_jetpack,
                R.raw.rolemusic_beach, R.raw.food_collect, R.raw.game_lost, R.raw.game_won,
                R.raw.slow_down, R.raw.speed_up};

        int[] soundVersion5 = new int[]{0, R.raw.button_push, R.raw.computer_music_all_stars_wheres_my_jetpack,
                R.raw.roccow_electric_donkey_muscles, R.raw.explode, R.raw.game_lost, R.raw.game_won,
                R.raw.slow_down, R.raw.boxopen};

        int[] soundVersion6 = new int[]{0, R.raw.button_push, R.raw.computer_music_all_stars_wheres_my_jetpack,
                R.raw.roccow_pumped, R.raw.explode, R.raw.game_lost, R.raw.game_won,
                R.raw.slow_down, R.raw.boxopen};

        switch(soundSet) {
            case 1: {
                soundIds = soundVersion1;
                break;
            } case 3: {
                soundIds = soundVersion3;
                break;
            } case 4: {
                soundIds = soundVersion4;
                break;
            } case 5: {
                soundIds = soundVersion5;
                break;
            } case 6: {
                soundIds = soundVersion6;
                break;
            }
            // Any unlisted set, such as 0 or 2, uses the second array.
            default: {
                soundIds = soundVersion2;
                break;
            }
        }

        return soundIds;
    }

    /**
     * This can be used if no context is available; uses the context held weakly since construction.
     */
    public void playSoundEffectFromContext(Sound sound) {
        DebugLog.info(TAG, "playSoundEffect from weak context sound=" + sound);
        DebugLog.info(TAG, "weak context =" + contextRef.get());
        // If the context has been collected, the effect is skipped without error.
        if(contextRef.get() != null) {
            player.playSoundEffect(contextRef.get(), sound);
        }
    }

    /**
     * The public methods only log and forward to the player chosen in the constructor.
     */
    @Override
    public void stopBackgroundMusic() {
        DebugLog.info(TAG, "stopBackgroundMusic");
        player.stopBackgroundMusic();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void playBackgroundMusic(Context context, Sound sound) {
        DebugLog.info(TAG, "playBackgroundMusic sound=" + sound);
        player.playBackgroundMusic(context, sound);
    }

    @Override
    public void playButtonPressSound(Context context) {
        DebugLog.info(TAG, "playButtonPressSound");
        player.playButtonPressSound(context);
    }

    @Override
    public void playSoundEffect(Context context, Sound sound) {
        DebugLog.info(TAG, "playSoundEffect sound=" + sound);
        player.playSoundEffect(context, sound);
    }
}
