package com.valnelix.wormie.game_framework;

import android.content.Context;

/**
 * Operations shared by the manager and its silent and MediaPlayer-backed players, so the manager
 * forwards calls unchanged.
 */
interface SoundPlayer {
    void stopBackgroundMusic();

    void release();

    void playBackgroundMusic(Context context, SoundManager.Sound sound);

    void playButtonPressSound(Context context);

    void playSoundEffect(Context context, SoundManager.Sound sound);
}
