/*
 * Inflates the about page of a result screen and applies the app's shared fonts to its texts. The
 * title typeface goes to the title and the months label, and the regular typeface to the
 * description. All the work happens in onCreateView: it looks up the four views once, raises the
 * month image above its siblings and returns the inflated root without attaching it to the
 * container.
 */
package com.dalbenex.acuity.result;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.tabs.BaseTabFragment;
import com.dalbenex.acuity.util.FontManager;

public class ResultAboutFragment extends BaseTabFragment {

    private ImageView monthImage;
    private TextView monthsText;
    private TextView titleText;
    private TextView descText;
    private Typeface titleTypeface;
    private Typeface bodyTypeface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.result_test_about_fragment_layout, container, false);

        titleTypeface = FontManager.getInstance().getTitleTypeface();
        bodyTypeface = FontManager.getInstance().getRegularTypeface();

        monthsText = (TextView) root.findViewById(R.id.everyMonths);
        monthImage = (ImageView) root.findViewById(R.id.resultEveryMonth);
        // bringToFront moves the image to the top of its parent's drawing order, so overlapping
        // siblings in the layout do not cover it.
        monthImage.bringToFront();
        titleText = (TextView) root.findViewById(R.id.science_test_title);
        descText = (TextView) root.findViewById(R.id.science_test_desc);

        titleText.setTypeface(titleTypeface);
        descText.setTypeface(bodyTypeface);
        monthsText.setTypeface(titleTypeface);

        return root;
    }
}
