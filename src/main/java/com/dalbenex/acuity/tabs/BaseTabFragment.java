/*
 * After a tab's view is built, connects its scroll view to the host activity when the activity
 * implements the scroll callbacks. Once the first layout has run, it scrolls the view to the
 * "scrollY" argument, or to 0 when there are no arguments.
 */
package com.dalbenex.acuity.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalbenex.acuity.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

/** Tab page whose R.id.scroll reports to the activity and starts at the adapter's "scrollY" offset. */
public class BaseTabFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Scrollable scrollable = (Scrollable) view.findViewById(R.id.scroll);
        if (scrollable == null) {
            return; // e.g. ResultAboutFragment has no scroll view
        }
        if (getActivity() instanceof ObservableScrollViewCallbacks) {
            scrollable.setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
        }
        final int scrollY = getArguments() == null ? 0 : getArguments().getInt("scrollY");
        // Deferred until layout, because before it the content has no height and the scroll would
        // be clamped to 0.
        ScrollUtils.addOnGlobalLayoutListener(view, new Runnable() {
            @Override
            public void run() {
                scrollable.scrollVerticallyTo(scrollY);
            }
        });
    }
}
