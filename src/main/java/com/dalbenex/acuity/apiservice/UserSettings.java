/*
 * Holder that ApiClient fills from preferences; its defaults (first launch, empty e-mail) are the
 * fallbacks used when nothing is stored yet.
 */
package com.dalbenex.acuity.apiservice;

/** Per-user state: first launch flag and feedback e-mail. */
public class UserSettings {
    private boolean firstLaunch = true;
    private String email = "";

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
