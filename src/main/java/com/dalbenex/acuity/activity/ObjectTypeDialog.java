/*
 * Wraps a Dialog that sits at the bottom of the screen and shows a horizontal RecyclerView of
 * object types for an AppItem. show builds the window and content on demand and wires the two
 * arrow images to scroll the list to its end or start. It also attaches a DialogDismissListener
 * that re-enables the trigger button once the dialog closes. The activity and triggerButton fields
 * are package-visible so that listener can reach them.
 */
package com.dalbenex.acuity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.activity.adapters.MeasuringLayoutManager;
import com.dalbenex.acuity.activity.adapters.ObjectTypeRecyclerAdapter;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.util.FontManager;

public class ObjectTypeDialog {
    private Dialog dialog;

    Activity activity;
    Button triggerButton;
    private AppItem item;

    public ObjectTypeDialog(Activity hostActivity, Button button, AppItem item) {
        this.item = item;
        activity = hostActivity;
        dialog = new Dialog(hostActivity, R.style.DialogSlideAnim);
        triggerButton = button;
    }

    public void show() {
        // A call while the dialog is already visible does nothing, so the content and listeners
        // are not set up twice.
        if (!dialog.isShowing()) {
            // The no-title feature is requested before setContentView below, since Android rejects
            // window feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Clearing the dim flag and using a transparent background keeps the activity behind
            // fully visible around the bottom-aligned panel.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.activity_type_trainings);
            TextView title = (TextView) dialog.findViewById(R.id.objectTypeDialogTitle);
            ImageView rightArrow = (ImageView) dialog.findViewById(R.id.objectTypeRightArr);
            ImageView leftArrow = (ImageView) dialog.findViewById(R.id.objectTypeLeftArr);
            Typeface headerTypeface = FontManager.getInstance().getHeaderTypeface();
            title.setTypeface(headerTypeface);
            // TEST items get the type_test_title string; every other type gets well_done.
            title.setText(activity.getResources().getString(
                    AppItem.Type.TEST == item.getType() ? R.string.type_test_title : R.string.well_done));
            RecyclerView listObjectType = (RecyclerView) dialog.findViewById(R.id.listObjectType);
            MeasuringLayoutManager linearLayoutManager = new MeasuringLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            listObjectType.setLayoutManager(linearLayoutManager);
            listObjectType.setHasFixedSize(false);
            listObjectType.setAdapter(new ObjectTypeRecyclerAdapter(activity, dialog, item));
            rightArrow.setOnClickListener(new ScrollToEndClickListener(this, listObjectType));
            leftArrow.setOnClickListener(new ScrollToTopClickListener(this, listObjectType));
            dialog.show();
            dialog.setOnDismissListener(new DialogDismissListener(this));

        }

    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }


}
