/*
 * Frees the MediaPlayer it was built with once playback ends, so each player from
 * BaseSoundActivity.playSound is released after its one sound.
 */
package com.dalbenex.acuity.activity;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final BaseSoundActivity activity;
    final MediaPlayer player;

    ReleaseOnCompletionListener(BaseSoundActivity soundActivity, MediaPlayer mediaPlayer) {
        activity = soundActivity;
        player = mediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.release();
    }
}
