/*
 * Runs a two-eye visual acuity test that shows one item at a time at shrinking physical sizes and
 * collects answers through AnswerFragment. showQuestion draws the item for currentIndex; then
 * either a tap (TouchListener) or the delayed StartRunnable calls startTest to overlay the answer
 * choices. The answer comes back as a local broadcast to AnswerReceiver, which advances, retries
 * or calls finishEye. The first finishEye stores the left-eye score and shows the close-eye
 * dialog, whose Ready button restarts at index 0. The second passes both scores to ResultActivity.
 */
package com.dalbenex.acuity.test.visualacuity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.activity.adapters.ObjectTypeRecyclerAdapter;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.ApiSettings;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.navigation.IntentHelper;
import com.dalbenex.acuity.component.BannerLoader;
import com.dalbenex.acuity.result.ResultActivity;
import com.dalbenex.acuity.test.BaseTestActivity;
import com.dalbenex.acuity.util.FontManager;
import com.dalbenex.acuity.utils.QuestionLoader;
import com.dalbenex.acuity.util.ResourceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class TestActivity extends BaseTestActivity {

    /**
     * Position in sizes and questions; 0 is the largest size.
     */
    public int currentIndex;
    /**
     * Wrong answers at the current size; reset on each correct answer.
     */
    int wrongCount;
    public TestItem currentQuestion;
    /**
     * True while an item is shown without its answer screen; StartRunnable opens the answers only
     * when this is set.
     */
    boolean isWaiting = true;
    /**
     * The ten ACUITY_SCALE keys in map order, from 7.0 down to 0.7.
     */
    ArrayList<Float> sizes;
    private String objectType;
    ArrayList<TestItem> questions;
    private ImageView imageView;
    private TextView letterView;
    private Float rightEyeResult;
    private Float leftEyeResult;
    private Typeface typeface;
    private RelativeLayout mainLayout;
    private DisplayMetrics displayMetrics;
    private ResourceProvider resourceProvider;
    Handler handler;

    Runnable advanceRunnable;
    Dialog closeEyeDialog;

    /**
     * Keys are item heights in millimetres, passed to applyDimension as mm; values are the acuity
     * score for that height. Insertion order runs from the largest item to the smallest.
     */
    static final Map<Float, Float> ACUITY_SCALE;

    static {
        final Map<Float, Float> aMap = new LinkedHashMap<>();
        aMap.put(7.0f, 0.1f);
        aMap.put(3.5f, 0.2f);
        aMap.put(2.3f, 0.3f);
        aMap.put(1.8f, 0.4f);
        aMap.put(1.4f, 0.5f);
        aMap.put(1.2f, 0.6f);
        aMap.put(1.0f, 0.7f);
        aMap.put(0.9f, 0.8f);
        aMap.put(0.8f, 0.9f);
        aMap.put(0.7f, 1.0f);

        ACUITY_SCALE = Collections.unmodifiableMap(aMap);
    }

    /**
     * Overlays the answer choices on the shown item. commitAllowingStateLoss lets a delayed run
     * commit even after the activity's state has been saved.
     */
    final void startTest() {
        isWaiting = false;
        AnswerFragment f = new AnswerFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, f);
        transaction.commitAllowingStateLoss();
        // play instruction sound
        if (currentIndex == 0) {
            final String lang = Locale.getDefault().getLanguage();
            int sound = ResourceProvider.getInstance().getSoundId(AppItem.VISUAL_ACUITY, "ru".equalsIgnoreCase(lang) ? "question_ru" : "question_en");
            playSound(sound);
        }
    }

    /**
     * The score is the scale of the size in use when the eye ends; for example, ending at index 4
     * (1.4 mm) gives 0.5. A null leftEyeResult marks the first eye.
     */
    final void finishEye() {
        if (leftEyeResult == null) {
            leftEyeResult = ACUITY_SCALE.get(sizes.get(currentIndex));
            currentIndex = 0;
            showReadyDialog();
        } else {
            rightEyeResult = ACUITY_SCALE.get(sizes.get(currentIndex));
            final Intent intent = new Intent(TestActivity.this, ResultActivity.class);
            intent.putExtra("right_eye_result", rightEyeResult);
            intent.putExtra("left_eye_result", leftEyeResult);
            intent.putExtra("resultFor", AppItem.VISUAL_ACUITY);
            // Extras the activity was started with are carried on to the result screen.
            IntentHelper.putExtras(intent, IntentHelper.getExtras(TestActivity.this));
            startActivity(intent);
            finish();
        }
    }

    private void showReadyDialog() {

        // Back to waiting, with the first eye's pending start removed, so the next question needs
        // a tap or the delayed start that Ready posts.
        isWaiting = true;
        handler.removeCallbacks(advanceRunnable);
        closeEyeDialog = new CloseEyeDialog(TestActivity.this, TestActivity.this, R.style.Theme_CustomDialog);
        closeEyeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeEyeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        closeEyeDialog.setContentView(R.layout.close_your_eye_layout);
        // Neither a touch outside nor back dismisses it, so only Ready continues the test.
        closeEyeDialog.setCanceledOnTouchOutside(false);
        closeEyeDialog.setCancelable(false);
        final TextView readyButton = (TextView) closeEyeDialog.findViewById(R.id.close_your_eye_ready_button);
        readyButton.setTypeface(FontManager.getInstance().getPrimaryTypeface());

        readyButton.setOnClickListener(new ReadyClickListener(TestActivity.this));

        closeEyeDialog.show();

        // The current window attributes are copied so that only width and height change,
        // stretching the dialog to fill the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = closeEyeDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }

    /**
     * Removes every pending runnable and message (null token) so StartRunnable cannot fire after
     * destruction; nulling the handler makes a second call a no-op.
     */
    private void clearPendingCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public AppItem getAppItem() {
        return AppItem.VISUAL_ACUITY;
    }

    @Override
    protected void onExitConfirmed() {
        super.onExitConfirmed();
    }

    /**
     * Draws the item for currentIndex, so questions must hold at least as many items as sizes.
     */
    public void showQuestion() {

        // Marks the answer screen as not yet opened, so a pending StartRunnable will open it.
        isWaiting = true;

        currentQuestion = questions.get(currentIndex);

        Log.d("vision", "" + ACUITY_SCALE.get(sizes.get(currentIndex)));

        if (objectType.equalsIgnoreCase(ObjectTypeRecyclerAdapter.ImageType.LETTER.name())
                || objectType.equalsIgnoreCase(ObjectTypeRecyclerAdapter.ImageType.NUMBER.name())) {

            letterView.setText(currentQuestion.getCorrectAnswer());

            // Converts the millimetre size to pixels, then divides by density because setTextSize
            // takes sp. For example, 7 mm at an xdpi of 320 is about 88.2 px, and at density 2
            // that gives 44.1.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, sizes.get(currentIndex), getResources().getDisplayMetrics());
            letterView.setTextSize(textSize / displayMetrics.density);
            letterView.setTypeface(typeface);
        } else {
            letterView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // Image types use a drawable named type_answer, decoded and scaled to a square whose
            // side is the same millimetre size in pixels.
            String drawableName = currentQuestion.getType() + "_" + currentQuestion.getCorrectAnswer();
            int id = getResources().getIdentifier(drawableName, "drawable", getPackageName());

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            int scaledSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, sizes.get(currentIndex), getResources().getDisplayMetrics());

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledSize, scaledSize, true);
            imageView.setImageBitmap(scaledBitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_visual_acuity);

        // LinkedHashMap keeps insertion order, so index 0 is 7.0 mm and index 9 is 0.7 mm.
        sizes = new ArrayList<>(ACUITY_SCALE.keySet());

        displayMetrics = getResources().getDisplayMetrics();

        objectType = getIntent().getStringExtra("objectType");

        resourceProvider = ResourceProvider.getInstance();

        try {
            questions = new QuestionLoader().loadQuestions(TestActivity.this, objectType);
        } catch (JSONException e) {e.printStackTrace();}

        final ApiSettings apiSettings = ApiClient.getInstance().getSettings();
        new BannerLoader().load(TestActivity.this, apiSettings.getBannerSetting());

        typeface = FontManager.getInstance().getTestTypeface();

        letterView = (TextView) findViewById(R.id.testImage);
        imageView = (ImageView) findViewById(R.id.newTestImage);
        mainLayout = (RelativeLayout) findViewById(R.id.testMainLayout);
        mainLayout.setOnTouchListener(new TouchListener(TestActivity.this));

        handler = new Handler();
        advanceRunnable = new StartRunnable(TestActivity.this);
        // The answers open automatically 2.5 s after the first item appears unless a tap opens
        // them earlier.
        handler.postDelayed(advanceRunnable, 2500);

        showQuestion();
    }

    @Override
    public void onDestroy() {
        clearPendingCallbacks();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is registered only while the activity is resumed, so answers sent while it
        // is paused are not handled.
        LocalBroadcastManager.getInstance(TestActivity.this).unregisterReceiver(answerReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(TestActivity.this).registerReceiver(answerReceiver, new IntentFilter("answer"));
    }

    /**
     * Created with the instance, before onResume first registers it.
     */
    private BroadcastReceiver answerReceiver = new AnswerReceiver(TestActivity.this);
}
