/*
 * Builds TestItems for one object type from a bundled JSON file. It reads the whole raw resource,
 * walks its "questions" array and skips entries whose "type" differs from the lowercased request.
 * For each kept entry it copies the answers and the correct answer into a new item. An empty list
 * means no entry matched.
 */
package com.dalbenex.acuity.utils;

import android.content.Context;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.test.visualacuity.TestItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

/** Reads the test questions of one object type from raw/questions.json. */
public class QuestionLoader {

    public ArrayList<TestItem> loadQuestions(Context context, String objectType) throws JSONException {
        String type = objectType.toLowerCase(Locale.ROOT);
        // The \A delimiter makes next() return the whole stream as one token.
        Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.questions), "UTF-8").useDelimiter("\\A");
        JSONArray questions = new JSONObject(scanner.next()).getJSONArray("questions");
        scanner.close();
        ArrayList<TestItem> items = new ArrayList<>();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            // The comparison is case-sensitive against the lowercased request, so "LETTER" matches
            // only entries typed "letter"; a missing key throws JSONException.
            if (!type.equals(q.getString("type"))) {
                continue;
            }
            ArrayList<String> answers = new ArrayList<>();
            JSONArray a = q.getJSONArray("answers");
            for (int j = 0; j < a.length(); j++) {
                answers.add(a.getString(j));
            }
            TestItem item = new TestItem();
            item.setType(type);
            item.setCorrectAnswer(q.getString("correct"));
            item.setAnswers(answers);
            items.add(item);
        }
        return items;
    }
}
