// Stand-in for the shrunk Play services GoogleApiClient (not served here): connect and disconnect only log.
package com.google.android.gms.common.api;

import android.util.Log;

public class n {
    public void c() {
        Log.i("AppIndex", "connect");
    }

    public void d() {
        Log.i("AppIndex", "disconnect");
    }
}
