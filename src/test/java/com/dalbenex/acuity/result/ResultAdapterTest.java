/*
 * Builds single rows of ResultAdapter from a ResultHistoryFragment whose package-visible fields
 * are filled by hand, without attaching the fragment. row() sets the histories, their count and a
 * fixed current time, then asks the adapter for one row in the given mode. text and line read the
 * row's label and the resource its line image was created from.
 */
package com.dalbenex.acuity.result;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.*;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResultAdapterTest {
    private final ResultHistoryFragment f = new ResultHistoryFragment();

    private View row(int mode, int pos, History... h) {
        f.histories = Arrays.asList(h);
        f.historyCount = h.length;
        // Read as 1,000,000,000 seconds, this puts b's 999,827,200 exactly 172,800 seconds (two
        // days) earlier, matching the expected "2 days ago".
        f.currentTime = 1_000_000_000_000L;
        return new ResultAdapter(f, RuntimeEnvironment.getApplication(), mode).getView(pos, null, null);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.listTextVIew)).getText().toString();
    }

    private static int line(View row) {
        return shadowOf(row.findViewById(R.id.listImageVIew).getBackground()).getCreatedFromResId();
    }

    // Rule: result rows: one entry shows the line, position 0 hidden, quiz shows the second word, mode 1 the time since.
    @Test
    public void rows() {
        History a = new History("0.9 1.0", 999_000_000), b = new History("0.5 0.6", 999_827_200);
        assertEquals(R.drawable.result_line2, line(row(0, 0, a)));
        assertEquals(R.drawable.line_result, line(row(1, 0, a)));
        View first = row(0, 0, a, b);
        assertEquals(View.GONE, first.findViewById(R.id.listTextVIew).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.listImageVIew).getVisibility());
        assertEquals("0.5 0.6", text(row(0, 1, a, b)));
        assertEquals("2 days ago", text(row(1, 1, a, b)));
        // appItem is static, so the finally restores it for the tests that follow.
        ResultHistoryFragment.appItem = AppItem.GLAUCOMA_AWARENESS_QUIZ;
        try {
            assertEquals("0.6", text(row(0, 1, a, b)));
        } finally {
            ResultHistoryFragment.appItem = AppItem.VISUAL_ACUITY;
        }
    }
}
