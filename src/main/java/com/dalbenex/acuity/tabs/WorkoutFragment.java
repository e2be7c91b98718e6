/*
 * Inflates the workout tab, fills its hint pager with the visual acuity hints, and on a start tap
 * opens ObjectTypeDialog for the visual acuity test. Scroll setup comes from
 * BaseTabFragment.onViewCreated, which runs after this view is returned.
 */
package com.dalbenex.acuity.tabs;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.activity.ObjectTypeDialog;
import com.dalbenex.acuity.activity.adapters.HintPagerAdapter;
import com.dalbenex.acuity.apiservice.AppItem;

/** Workout tab: the visual acuity hints and a start button that opens the object type dialog. */
public class WorkoutFragment extends BaseTabFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_workout, container, false);
        ((ViewPager) root.findViewById(R.id.hintPager))
                .setAdapter(new HintPagerAdapter(getActivity(), AppItem.VISUAL_ACUITY));
        root.findViewById(R.id.startButton).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View button) {
        // Disabling the button first stops repeated fast taps from opening several dialogs.
        button.setEnabled(false); // the dialog re-enables it when dismissed
        new ObjectTypeDialog(getActivity(), (Button) button, AppItem.VISUAL_ACUITY).show();
    }
}
