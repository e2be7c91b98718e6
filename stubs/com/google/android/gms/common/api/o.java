// Stand-in for the shrunk Play services GoogleApiClient.Builder (not served here): builds a logging n.
package com.google.android.gms.common.api;

import android.content.Context;

public class o {
    public o(Context context) {
    }

    public o a(Object api) {
        return this;
    }

    public n b() {
        return new n();
    }
}
