// Stand-in for Play services app indexing's Action (not served here): a plain value.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
    private final String text;

    private Action(String text) {
        this.text = text;
    }

    /**
     * webUrl is ignored here, unlike Play services, which keeps it as the action's object URL.
     */
    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type + " \"" + title + "\" " + appUri);
    }

    @Override
    public String toString() {
        return text;
    }
}
