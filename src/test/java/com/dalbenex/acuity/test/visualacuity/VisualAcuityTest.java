/*
 * Robolectric tests that drive the visual acuity test through the real screens: home, the object
 * type dialog, TestActivity's question rounds for each eye, ResultActivity, and back to home. The
 * main looper only moves when `idle` advances its clock, so every delay and timeout in the app
 * runs at a known virtual time. `next` follows each started intent into a freshly built activity.
 * Answers go either through the options fragment in fragment_container or straight into an
 * AnswerReceiver via `send`. Some tests set TestActivity fields such as currentIndex directly to
 * start at a chosen size. The `sounds` list counts the voice prompts that are played.
 */
package com.dalbenex.acuity.test.visualacuity;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.*;
import android.widget.*;
import com.dalbenex.acuity.R;
import com.dalbenex.acuity.activity.adapters.ObjectTypeRecyclerAdapter.ImageType;
import com.dalbenex.acuity.apiservice.*;
import com.dalbenex.acuity.result.ResultActivity;
import com.dalbenex.acuity.tabs.HomeActivity;
import com.dalbenex.acuity.utils.QuestionLoader;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VisualAcuityTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time; it holds
     * each media data source in the order its info was asked for.
     */
    private final List<Object> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        // Every data source gets a 250 ms clip with a 100 ms preparation delay, and is recorded,
        // so any sound the app plays can be counted and identified.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(250, 100);
        });
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call follows the next launch;
     * a missing launch fails with a NullPointerException on the intent. The extra 500 ms lets
     * posted startup work run.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle(500);
        return a;
    }

    /**
     * Starts TestActivity directly with the LETTER type, skipping the home screen and its dialog.
     */
    private static TestActivity start() {
        return Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("objectType", "LETTER")).setup().get();
    }

    /**
     * Null whenever no answer options are on screen, which tests use to tell whether a tap or
     * Ready is needed.
     */
    private static Fragment panel(TestActivity a) {
        return a.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static View answers(TestActivity a) {
        return panel(a).getView();
    }

    private static void answer(TestActivity a, int tag) {
        // Tags are matched with equals, so the option views must carry Integer tags equal to their
        // answer index; after 200 ms the panel must be gone.
        answers(a).findViewWithTag(tag).performClick();
        idle(200);
        assertNull(panel(a));
    }

    private static void tap(TestActivity a) {
        View main = a.findViewById(R.id.testMainLayout);
        // A full down and up pair, because a lone down would not count as a tap; idle(0) then runs
        // only what is already due.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
    }

    private static int correct(TestActivity a) {
        // This is the answer position, which is also the option tag; it gives -1 if the correct
        // answer is not in the list.
        return a.currentQuestion.getAnswers().indexOf(a.currentQuestion.getCorrectAnswer());
    }

    private static void send(TestActivity a, boolean right) {
        // Skips the UI and the broadcast system, handing an "answer" intent with its boolean
        // straight to a new receiver bound to the activity.
        new AnswerReceiver(a).onReceive(a, new Intent("answer").putExtra("answer", right));
    }

    // Job: home, shape dialog, both eyes answered, stored result, Status tab.
    @Test
    public void testFromHomeToStoredResult() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(500);
        View start = home.findViewById(R.id.startButton);
        start.performClick();
        // While the dialog shows, the button stays disabled so a second tap cannot open another;
        // the dismiss listener runs from a posted message, hence idle(0) before checking it is
        // enabled again.
        assertFalse(start.isEnabled());
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertTrue(start.isEnabled());
        start.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        View decor = d.getWindow().getDecorView();
        // Dialog windows are not laid out on their own here; without this measure and layout the
        // RecyclerView creates no item views and its child count is 0.
        decor.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        RecyclerView list = d.findViewById(R.id.listObjectType);
        assertEquals(5, list.getChildCount());
        list.getChildAt(1).performClick();
        assertFalse(d.isShowing());
        assertTrue(home.isFinishing());
        TestActivity t = next(home, TestActivity.class);
        assertEquals("LANDOLT", t.getIntent().getStringExtra("objectType"));
        assertEquals("landolt", t.currentQuestion.getType());
        Bitmap b = ((BitmapDrawable) ((ImageView) t.findViewById(R.id.newTestImage)).getDrawable()).getBitmap();
        // The first image must be 7 mm wide in pixels for this display, truncated to int.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 7, t.getResources().getDisplayMetrics()), b.getWidth());
        idle(2000);
        assertEquals(1, sounds.size());
        assertEquals(DataSource.toDataSource("android.resource://" + t.getPackageName() + "/" + R.raw.visual_acuity_question_en), sounds.get(0));
        // Three right answers with 3 s after each; the sound count staying at 1 shows the question
        // prompt is not replayed for each question.
        for (int i = 0; i < 3; i++) {
            answer(t, correct(t));
            idle(3000);
        }
        assertEquals(1, sounds.size());
        // Picks any index but the right one: 1 when the right answer is at 0, otherwise 0. This
        // miss ends the left eye, which the stored result records as 0.4.
        answer(t, correct(t) == 0 ? 1 : 0);
        Dialog close = ShadowDialog.getLatestDialog();
        close.findViewById(R.id.close_your_eye_ready_button).performClick();
        assertFalse(close.isShowing());
        // After Ready the answers stay hidden until the screen is tapped.
        tap(t);
        // Option 4 on the right eye's first question ends the test, with the right eye stored as
        // 0.1.
        answer(t, 4);
        ResultActivity r = next(t, ResultActivity.class);
        assertEquals("0.4 0.1", ApiClient.getInstance().getHistories(AppItem.VISUAL_ACUITY).get(0).getResult());
        assertTrue(((TextView) r.findViewById(R.id.leftEyeResult)).getText().toString().endsWith("0.4"));
        assertNotNull(r.getSupportFragmentManager().findFragmentById(R.id.resultAboutContainer));
        r.onBackPressed();
        HomeActivity h = next(r, HomeActivity.class);
        // Back from the result returns home on pager page 1, showing the same result.
        assertEquals(1, ((ViewPager) h.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("0.4 0.1", ((TextView) h.findViewById(R.id.lastResult)).getText().toString());
    }

    // Job: both eyes answered right, each answer within 3 s; nothing from the first eye opens the answers behind Ready.
    @Test
    public void quickAnswersOnBothEyesGiveOneAndOne() {
        TestActivity t = start();
        // Twenty rounds, ten per eye, each answered after 1 s. Round 10 is the first of the second
        // eye, where the panel must be absent and no new prompt played until Ready is pressed.
        for (int i = 0; i < 20; i++) {
            idle(1000);
            if (i == 10) {
                assertNull(panel(t));
                assertEquals(1, sounds.size());
                t.closeEyeDialog.findViewById(R.id.close_your_eye_ready_button).performClick();
                idle(1000);
            }
            if (panel(t) == null) {
                tap(t);
            }
            answers(t).findViewWithTag(correct(t)).performClick();
            idle(200);
        }
        next(t, ResultActivity.class);
        assertEquals("1.0 1.0", ApiClient.getInstance().getHistories(AppItem.VISUAL_ACUITY).get(0).getResult());
    }

    // Rule: wrong answers allowed per size: none below 0.7, one for 0.7 and 0.8, two from 0.9.
    @Test
    public void errorLimitsBySize() {
        // Each pair is {start index, wrong answers allowed}; e.g. {6, 1}: one miss at index 6
        // leaves no dialog and the index unchanged, and the second miss ends the eye.
        int[][] cases = {{5, 0}, {6, 1}, {7, 1}, {8, 2}, {9, 2}};
        for (int[] c : cases) {
            TestActivity a = start();
            a.currentIndex = c[0];
            for (int i = 0; i < c[1]; i++) {
                send(a, false);
            }
            String size = "acuity " + TestActivity.ACUITY_SCALE.get(a.sizes.get(c[0]));
            // closeEyeDialog stays null until the first eye ends, so null here means the eye is
            // still running.
            assertNull(size, a.closeEyeDialog);
            assertEquals(size, c[0], a.currentIndex);
            send(a, false);
            assertTrue(size, a.closeEyeDialog.isShowing());
        }
    }

    // Rule: a correct answer at the smallest size ends the eye at 1.0; the first eye is the left one.
    @Test
    public void smallestSizeEndsEyeAtOneAndFirstEyeIsLeft() {
        TestActivity a = start();
        // Index 9 is the smallest size; one right answer there ends the left eye.
        a.currentIndex = 9;
        send(a, true);
        a.closeEyeDialog.findViewById(R.id.close_your_eye_ready_button).performClick();
        // The right eye starts again from index 0, and one miss there ends it at 0.1.
        assertEquals(0, a.currentIndex);
        send(a, false);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(1.0f, i.getFloatExtra("left_eye_result", 0), 0);
        assertEquals(0.1f, i.getFloatExtra("right_eye_result", 0), 0);
        assertTrue(a.isFinishing());
    }

    // Rule: each type loads its own questions from the shipped data, with the drawables image types need.
    @Test
    public void questionsByType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ImageType type : ImageType.values()) {
            String t = type.name().toLowerCase();
            List<TestItem> items = new QuestionLoader().loadQuestions(app, type.name());
            assertTrue(t, items.size() >= 10);
            for (TestItem q : items) {
                assertEquals(t, q.getType());
                assertTrue(t, q.getAnswers().contains(q.getCorrectAnswer()));
                // Letter and number questions loop over an empty list, so only image types must
                // ship a drawable per answer plus its _answer variant; getIdentifier gives 0 for a
                // missing one.
                for (String s : t.equals("letter") || t.equals("number") ? new ArrayList<String>() : q.getAnswers()) {
                    assertNotEquals(t + s, 0, app.getResources().getIdentifier(t + "_" + s, "drawable", app.getPackageName()));
                    assertNotEquals(t + s, 0, app.getResources().getIdentifier(t + "_" + s + "_answer", "drawable", app.getPackageName()));
                }
            }
        }
    }

    // Rule: Back during the test asks to confirm; confirming leaves the test.
    @Test
    public void backAsksToConfirm() {
        TestActivity a = start();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button delivers its click through a posted message, so the looper must run
        // before the activity is finishing.
        idle(0);
        assertTrue(a.isFinishing());
    }
}
