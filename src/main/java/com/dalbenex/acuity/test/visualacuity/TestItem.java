/*
 * Plain holder for one question: its answer choices, correct answer text and type string, which
 * default to an empty list and empty strings.
 */
package com.dalbenex.acuity.test.visualacuity;

import java.util.ArrayList;

public class TestItem {

    private int index = 0;
    private ArrayList<String> answers = new ArrayList<>();
    private String correctAnswer = "";
    private String type = "";

    /**
     * Returns the held list itself, so callers see and can change this item's choices.
     */
    public ArrayList<String> getAnswers() {
        return answers;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setAnswers(ArrayList<String> answers) {
        this.answers = answers;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
