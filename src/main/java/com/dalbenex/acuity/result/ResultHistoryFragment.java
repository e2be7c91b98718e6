/*
 * On every resume, loads the shared appItem's histories, newest first, and shows the newest result
 * or a no-results text. It then rebuilds two vertical lists, each from a ResultAdapter built with
 * this fragment and a mode (0 for the result list, 1 for the time list). The package-visible
 * fields are all set before either adapter is built.
 */
package com.dalbenex.acuity.result;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.History;
import com.dalbenex.acuity.tabs.BaseTabFragment;
import com.dalbenex.acuity.util.FontManager;

import java.util.List;

/** Results tab: the newest result on top, the earlier ones and their age in two ResultAdapter lists. */
public class ResultHistoryFragment extends BaseTabFragment {

    /**
     * Static and shared by every instance; it starts as VISUAL_ACUITY, and ResultActivity replaces
     * it.
     */
    static AppItem appItem = AppItem.VISUAL_ACUITY;

    List<History> histories;
    int historyCount;
    Typeface typeface;
    long currentTime;
    String[] resultParts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        typeface = FontManager.getInstance().getRegularTypeface();
        return inflater.inflate(R.layout.fragment_result_history, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so a result stored meanwhile shows.
        histories = ApiClient.getInstance().getHistories(appItem);
        historyCount = histories.size();
        // Milliseconds, whereas History times are stored in seconds.
        currentTime = System.currentTimeMillis();
        ((TextView) getView().findViewById(R.id.lastResult)).setText(
                histories.isEmpty() ? getString(R.string.no_results) : histories.get(0).getResult());
        fillList(R.id.resultList, 0);
        fillList(R.id.timeList, 1);
    }

    private void fillList(int id, int mode) {
        LinearLayout list = (LinearLayout) getView().findViewById(id);
        // Cleared first so that a second resume does not add the rows twice.
        list.removeAllViews();
        ResultAdapter adapter = new ResultAdapter(this, getActivity(), mode);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is built up front into a plain LinearLayout with no view recycling;
            // passing null makes each row a new view.
            list.addView(adapter.getView(i, null, list));
        }
    }
}
