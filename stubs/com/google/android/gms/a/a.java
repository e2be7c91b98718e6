// Stand-in for the shrunk Play services app indexing Action (not served here): a plain value.
package com.google.android.gms.a;

import android.net.Uri;

public class a {
    private final String text;

    private a(String text) {
        this.text = text;
    }

    public static a a(String type, String title, Uri webUrl, Uri appUri) {
        return new a(type + " \"" + title + "\" " + appUri);
    }

    @Override
    public String toString() {
        return text;
    }
}
