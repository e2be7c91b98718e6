/*
 * Sends one feedback form per call on a new background thread. The message, e-mail and version
 * name are form-URL-encoded into one body and POSTed to the address in the feedback.url system
 * property, or to a built-in default. The outcome is only logged; the caller gets no response or
 * error back.
 */
package com.dalbenex.acuity.apiservice;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** POSTs user feedback to the feedback address (system property "feedback.url") off the main thread. */
public class FeedbackSender {
    private static final FeedbackSender INSTANCE = new FeedbackSender();

    public static FeedbackSender getInstance() {
        return INSTANCE;
    }

    public void send(final String message, final String mail, final String versionName) {
        new Thread(() -> {
            try {
                // Each value must be non-null, since URLEncoder throws NullPointerException
                // otherwise, and that exception is not caught by the IOException handler.
                String body = "message=" + URLEncoder.encode(message, "UTF-8")
                        + "&mail=" + URLEncoder.encode(mail, "UTF-8")
                        + "&version=" + URLEncoder.encode(versionName, "UTF-8");
                URL url = new URL(System.getProperty("feedback.url", "http://www.sampleapps.example/feedback"));
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = c.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                // getResponseCode is the call that waits for the server's reply; the code is
                // logged and otherwise unused.
                Log.i("FeedbackSender", "response " + c.getResponseCode());
                c.disconnect();
            } catch (IOException e) {
                Log.e("FeedbackSender", "feedback not sent", e);
            }
        }).start();
    }
}
