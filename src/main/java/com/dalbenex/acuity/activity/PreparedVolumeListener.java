/*
 * Starts a prepared MediaPlayer from the beginning, at a volume derived from the stored volume
 * setting and the music stream's maximum.
 */
package com.dalbenex.acuity.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.dalbenex.acuity.apiservice.ApiSettings;

class PreparedVolumeListener implements MediaPlayer.OnPreparedListener {
    final BaseSoundActivity activity;
    final ApiSettings settings;
    final MediaPlayer player;

    PreparedVolumeListener(BaseSoundActivity soundActivity, ApiSettings apiSettings, MediaPlayer mediaPlayer) {
        activity = soundActivity;
        settings = apiSettings;
        player = mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("onPrepare", "onPrepare");
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // logarithmic volume curve, scaled by 0.8
        float loggVolume = 0.8f * ((float) (1 - (Math.log(streamMaxVolume - settings.getVolume()) /
                Math.log(streamMaxVolume))));
        // With a maximum of 15 and a stored volume of 5, log(10)/log(15) ≈ 0.85, so both channels
        // get 0.8 × 0.15 ≈ 0.12; volume 0 gives 0 and volume 14 gives 0.8.
        player.setVolume(loggVolume, loggVolume);
        player.seekTo(0);
        player.start();
    }
}
