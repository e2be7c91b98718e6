/*
 * Sends feedback from FeedbackActivity to a real local HTTP server and checks what arrives. It
 * also checks which toasts appear and which address is kept in the user settings. Each test gets a
 * fresh server with its own temporary store, and the address is handed over through the
 * feedback.url system property. send() fills both fields and clicks the send menu item; awaitOne()
 * waits for the post.
 */
package com.dalbenex.acuity.social.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NavUtils;
import android.widget.EditText;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.UserSettings;
import com.dalbenex.acuity.tabs.HomeActivity;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        File store = File.createTempFile("feedback", ".txt");
        store.deleteOnExit();
        // Port 0 lets the system pick a free port, read back through getPort.
        server = FeedbackServer.start(0, store);
        System.setProperty("feedback.url", "http://127.0.0.1:" + server.getPort() + "/feedback");
    }

    @After
    public void stopServer() {
        // Cleared so the property does not reach tests run after this one.
        System.clearProperty("feedback.url");
        server.stop();
    }

    private FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void send(FeedbackActivity a, String mail, String message) {
        EditText mailEdit = a.findViewById(R.id.feedbackMailEdittext);
        mailEdit.setText(mail);
        ((EditText) a.findViewById(R.id.feedbackEdittext)).setText(message);
        // Gives the activity a focused view, as typing would, before the menu click.
        shadowOf(a).setCurrentFocus(mailEdit);
        shadowOf(a).clickMenuItem(R.id.sendFeedback);
    }

    private Map<String, String> awaitOne() throws InterruptedException {
        // Polls for up to 50 × 100 ms = 5 s, since the post arrives asynchronously.
        for (int i = 0; i < 50 && server.received().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The extra 200 ms gives a second post time to arrive, so the count check also catches a
        // double send.
        Thread.sleep(200);
        assertEquals(1, server.received().size());
        return server.received().get(0);
    }

    private String saved() {
        return ApiClient.getInstance().getUserSettings().getEmail();
    }

    private void toast(int id) {
        assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast());
    }

    // Send menu posts message, address and version to the server, saves the address, home is its parent; reopened screen shows it; Up closes.
    @Test
    public void sendReachesServerAndAddressIsKept() throws Exception {
        FeedbackActivity a = open();
        send(a, "me@example.org", "Letters look blurry");
        Map<String, String> got = awaitOne();
        assertEquals("Letters look blurry", got.get("message"));
        assertEquals("me@example.org", got.get("mail"));
        assertEquals("1.0", got.get("version"));
        toast(R.string.social_feedback_send_text);
        // Home is the declared parent, while the Up item below simply finishes the activity.
        assertEquals(HomeActivity.class.getName(), NavUtils.getParentActivityIntent(a).getComponent().getClassName());
        assertEquals("me@example.org", saved());
        FeedbackActivity again = open();
        // The reopened screen fills the address field from the saved settings.
        assertEquals("me@example.org", ((EditText) again.findViewById(R.id.feedbackMailEdittext)).getText().toString());
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }

    // Invalid address, missing message, offline and no address: toasts, what is sent and what address is saved.
    @Test
    public void validationBranches() throws Exception {
        UserSettings us = ApiClient.getInstance().getUserSettings();
        us.setEmail("old@example.org");
        ApiClient.getInstance().saveUserSettings(us);
        FeedbackActivity a = open();
        // An invalid address sends nothing and leaves the saved address unchanged.
        send(a, "not-an-address", "Hello");
        toast(R.string.social_correct_e_mail_toast);
        assertEquals("old@example.org", saved());
        send(a, "new@example.org", "");
        // With a valid address and an empty message the toast asks for text, yet the address has
        // already been saved.
        toast(R.string.social_feedback_check_text);
        assertEquals("new@example.org", saved());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the toast says so and the address is not saved.
        shadowOf(cm).setActiveNetworkInfo(null);
        send(a, "other@example.org", "Offline");
        toast(R.string.no_internet);
        assertEquals("new@example.org", saved());
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network restored, an empty address is sent as empty and does not clear the
        // saved one. awaitOne's count of one also shows that none of the earlier sends reached the
        // server.
        send(a, "", "Anonymous");
        Map<String, String> got = awaitOne();
        assertEquals("Anonymous", got.get("message"));
        assertEquals("", got.get("mail"));
        assertEquals("new@example.org", saved());
    }
}
