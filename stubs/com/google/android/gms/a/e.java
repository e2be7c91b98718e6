// Stand-in for the shrunk Play services AppIndex API (not served here): start and end of a view only log.
package com.google.android.gms.a;

import android.util.Log;

import com.google.android.gms.common.api.n;

public class e {
    public static final Object a = "AppIndex.API";
    public static final e c = new e();

    public void a(n client, a action) {
        Log.i("AppIndex", "start view " + action);
    }

    public void b(n client, a action) {
        Log.i("AppIndex", "end view " + action);
    }
}
