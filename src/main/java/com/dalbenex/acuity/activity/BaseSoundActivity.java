/*
 * Base for activities that play short sounds and report page views to App Indexing. playSound
 * creates one MediaPlayer per call, PreparedVolumeListener sets its volume and starts it once
 * prepared, and ReleaseOnCompletionListener frees it at the end. onCreate registers a
 * CallStateListener, which finishes the activity when a call goes off-hook; onDestroy unregisters
 * it. onStart connects the GoogleApiClient and starts a view action for a URI built from the
 * subclass's getAppItem path. onStop ends that same action before disconnecting.
 */
package com.dalbenex.acuity.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.ApiSettings;
import com.dalbenex.acuity.apiservice.AppItem;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseSoundActivity extends BaseAppActivity {
    final ApiClient settingsManager;
    private AudioManager audioManager;
    protected ApiSettings settings;
    private TelephonyManager telephonyManager;
    private CallStateListener callStateListener;
    private Map<Integer, MediaPlayer> mediaPlayers;
    private GoogleApiClient apiClient;

    final String resourceUriPrefix = "android.resource://com.dalbenex.acuity/";
    private String indexingTitle = "App Indexing API Title";
    private Uri pageUri;

    public BaseSoundActivity() {
        super();
        mediaPlayers = new HashMap<Integer, MediaPlayer>();
        callStateListener = new CallStateListener(this);
        settingsManager = ApiClient.getInstance();
    }

    /**
     * Supplies the AppItem whose getPath forms the tail of the indexed page URI built in onStart.
     */
    public abstract AppItem getAppItem();

    public void playSound(int soundId) {
        ApiSettings settings = settingsManager.getSettings();
        if (settings.isSoundOn()) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new PreparedVolumeListener(this, settings, mediaPlayer));
            try {
                mediaPlayer.setDataSource(this, Uri.parse(resourceUriPrefix + soundId));
                mediaPlayer.setOnCompletionListener(new ReleaseOnCompletionListener(this, mediaPlayer));
                // prepareAsync returns at once; playback begins only in
                // PreparedVolumeListener.onPrepared.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Log.d("mediaExaption", e.toString());
                // A player whose data source failed gets no completion callback, so it is released
                // here instead.
                mediaPlayer.release();
            }

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        if (settings == null) {
            settings = ApiClient.getInstance().getSettings();
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops call-state callbacks from calling finish on an activity
        // already being destroyed.
        telephonyManager.listen(callStateListener, CallStateListener.LISTEN_NONE);
        for (MediaPlayer mPlayer : mediaPlayers.values()) {
            mPlayer.release();
        }
        super.onDestroy();
    }



    @Override
    protected void onStart() {
        super.onStart();

        // App indexing: report the view of this page
        apiClient.connect();

        pageUri = Uri.parse("android-app://com.dalbenex.acuity/visualacuity/app" + getAppItem().getPath());
        Action viewAction = Action.newAction("http://schema.org/ViewAction", indexingTitle, null, pageUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction);


    }

    @Override
    protected void onStop() {
        // App indexing: end the view of this page
        Action viewAction = Action.newAction("http://schema.org/ViewAction", indexingTitle, null, pageUri);
        // The action is rebuilt from the pageUri saved in onStart, so the view that ends matches
        // the one started, and end runs before disconnect.
        AppIndex.AppIndexApi.end(apiClient, viewAction);
        apiClient.disconnect();

        super.onStop();
    }
}
