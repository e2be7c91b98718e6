/*
 * Shows the four answer choices for the activity's current question plus an extra button, and
 * reports which one the user picks. onCreateView reads the question from TestActivity, tags each
 * choice button with its index and records which index holds the correct answer. onClick compares
 * the tapped tag with that index, colours the buttons and sends a local "answer" broadcast
 * carrying true or false. It then posts RemoveFragmentRunnable so the fragment is removed 200 ms
 * later, and AnswerReceiver in TestActivity handles the broadcast.
 */
package com.dalbenex.acuity.test.visualacuity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.util.FontManager;
import com.dalbenex.acuity.util.ResourceProvider;

import java.util.List;

public class AnswerFragment extends Fragment implements View.OnClickListener {

    private List<String> answers;
    private Button[] answerButtons;
    /**
     * Index 0..3 of the button whose answer matches the correct one; it stays 0 when no answer
     * matches.
     */
    private int correctIndex;

    /**
     * Number and letter types show the answer as large white text. Any other type shows a drawable
     * looked up by name and placed left of the text; for example, type "shape" with answer "x"
     * asks for "shape_x_answer".
     */
    private void setupButton(final Button button, final String answer, final String objectType) {
        final ResourceProvider resourceProvider = ResourceProvider.getInstance();
        if (objectType.equalsIgnoreCase("number") || objectType.equalsIgnoreCase("letter")) {
            button.setTextColor(Color.WHITE);
            button.setTextSize(50);
            button.setText(answer);
        } else {
            final Drawable drawable = resourceProvider.getDrawable(objectType + "_" + answer + "_answer");
            button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button, the extra one included, is made unclickable so a second tap cannot send
        // another broadcast before the fragment is removed.
        v.setClickable(false);
        getView().findViewById(R.id.newanswerBtn5).setClickable(false);

        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setClickable(false);
        }

        if ((int) v.getTag() == correctIndex) {
            v.setBackgroundResource(R.drawable.green_button);
        } else {
            // The extra button has tag 4, which never equals correctIndex, so it always counts as
            // wrong. It is left uncoloured, and only the correct button turns green.
            if ((int) v.getTag() != 4) {
                v.setBackgroundResource(R.drawable.red_button);
            }
            answerButtons[correctIndex].setBackgroundResource(R.drawable.green_button);
        }

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("answer").putExtra("answer", (int) v.getTag() == correctIndex));

        new Handler().postDelayed(new RemoveFragmentRunnable(this), 200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.answers_new, null);

        Typeface roboto = FontManager.getInstance().getPrimaryTypeface();

        // TestActivity must have set currentQuestion before this fragment is created.
        String correct = ((TestActivity) getActivity()).currentQuestion.getCorrectAnswer();

        Button anotherBtn = (Button) v.findViewById(R.id.newanswerBtn5);
        anotherBtn.setTypeface(roboto);

        TextView question = (TextView) v.findViewById(R.id.newquestionText);
        question.setTypeface(roboto);

        answerButtons = new Button[4];
        answerButtons[0] = (Button) v.findViewById(R.id.newanswerBtn1);
        answerButtons[1] = (Button) v.findViewById(R.id.newanswerBtn2);
        answerButtons[2] = (Button) v.findViewById(R.id.newanswerBtn3);
        answerButtons[3] = (Button) v.findViewById(R.id.newanswerBtn4);

        anotherBtn.setOnClickListener(this);
        anotherBtn.setTag(4);

        answers = ((TestActivity) getActivity()).currentQuestion.getAnswers();
        final String questionType = ((TestActivity) getActivity()).currentQuestion.getType();

        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setOnClickListener(this);
            answerButtons[i].setTag(i);
            // Answers are compared ignoring case, and with duplicates the last match wins. The
            // question needs at least four answers, one per button.
            if (answers.get(i).equalsIgnoreCase(correct)) {
                correctIndex = i;
            }
            setupButton(answerButtons[i], answers.get(i), questionType);
        }

        return v;
    }
}
