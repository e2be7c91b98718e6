// Stand-in for Play services' GoogleApiClient (not served here): connect and disconnect only log.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {
    public void connect() {
        Log.i("AppIndex", "connect");
    }

    public void disconnect() {
        Log.i("AppIndex", "disconnect");
    }

    /** Builds a logging client. */
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * The API is dropped here, unlike Play services, whose builder records it for the client
         * to connect.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
