// Stand-in for Play services' AppIndex API (not served here): start and end of a view only log.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    public static final Object API = "AppIndex.API";
    public static final AppIndex AppIndexApi = new AppIndex();

    /**
     * Returns nothing here, unlike Play services, whose start and end return a PendingResult.
     */
    public void start(GoogleApiClient client, Action action) {
        Log.i("AppIndex", "start view " + action);
    }

    public void end(GoogleApiClient client, Action action) {
        Log.i("AppIndex", "end view " + action);
    }
}
