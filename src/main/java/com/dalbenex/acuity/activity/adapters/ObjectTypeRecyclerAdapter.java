/*
 * Shows a list of shape icons in a dialog from which the object type for an app item is picked,
 * and launches that item on a tap. The constructor chooses either the five test shapes or all
 * thirteen shapes by item type and fetches the screening session; each bound row renders its
 * outline SVG and its filled SVG into square picture drawables and swaps between them on press.
 * Clicks go to a StartClickListener, which reads the package-visible activity, dialog, item and
 * session fields.
 */
package com.dalbenex.acuity.activity.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.navigation.IntentHelper;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.ScreeningSession;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

public class ObjectTypeRecyclerAdapter extends RecyclerView.Adapter<ObjectTypeViewHolder> {
    private LayoutInflater inflater;
    /**
     * Package-visible so StartClickListener can start the next screen, dismiss the dialog and read
     * the item and session.
     */
    Activity activity;
    Dialog dialog;
    AppItem item;
    ScreeningSession session;
    private int iconSize;
    /**
     * The stroke and shape arrays are chosen together and must match in length and order, since
     * one position indexes both and getItemCount uses the stroke array's length.
     */
    private final int[] strokeResIds;
    private final int[] shapeResIds;

    private static final int[] allStrokeResIds = {
                                                 R.raw.shape1_stroke,
                                                 R.raw.shape2_stroke,
                                                 R.raw.shape3_stroke,
                                                 R.raw.shape4_stroke,
                                                 R.raw.shape5_stroke,
                                                 R.raw.shape6_stroke,
                                                 R.raw.shape7_stroke,
                                                 R.raw.shape8_stroke,
                                                 R.raw.shape9_stroke,
                                                 R.raw.shape10_stroke,
                                                 R.raw.shape11_stroke,
                                                 R.raw.shape12_stroke,
                                                 R.raw.shape13_stroke
                                                 };

    public static final int[] allShapeResIds = {
                                               R.raw.shape1,
                                               R.raw.shape2,
                                               R.raw.shape3,
                                               R.raw.shape4,
                                               R.raw.shape5,
                                               R.raw.shape6,
                                               R.raw.shape7,
                                               R.raw.shape8,
                                               R.raw.shape9,
                                               R.raw.shape10,
                                               R.raw.shape11,
                                               R.raw.shape12,
                                               R.raw.shape13
                                               };

    /**
     * Test subset of five entries, matched position by position with testShapeResIds and with
     * imageTypes.
     */
    private static final int[] testStrokeResIds = {
                                                  R.raw.shape1_stroke,
                                                  R.raw.shape10_stroke,
                                                  R.raw.shape11_stroke,
                                                  R.raw.shape12_stroke,
                                                  R.raw.shape13_stroke
                                                  };

    private static final int[] testShapeResIds = {
                                                     R.raw.shape1,
                                                     R.raw.shape10,
                                                     R.raw.shape11,
                                                     R.raw.shape12,
                                                     R.raw.shape13
                                                     };

    /**
     * A constant's name is sent as the objectType extra when a test item is started.
     */
    public static enum ImageType {
        LETTER, NUMBER, LANDOLT, E_CHART, LEA
    }

    // Image types in the same order as the test shapes
    static final ImageType[] imageTypes = new ImageType[] {ImageType.LEA,
        ImageType.LANDOLT, ImageType.LETTER, ImageType.E_CHART, ImageType.NUMBER};

    public ObjectTypeRecyclerAdapter(Activity activity, Dialog dialog, AppItem item) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
        iconSize = activity.getResources().getDimensionPixelSize(R.dimen.type_dialog_icon_size);

        // Read from the activity once and passed on with the launch intent when an icon is tapped.
        session = IntentHelper.getSession(activity);

        // Example: a TEST item shows 5 icons, position 1 being shape10, which StartClickListener
        // maps to LANDOLT; any other type shows all 13 and sends no type.
        if (AppItem.Type.TEST ==  item.getType()) {
            strokeResIds = testStrokeResIds;
            shapeResIds = testShapeResIds;
        } else {
            strokeResIds = allStrokeResIds;
            shapeResIds = allShapeResIds;
        }
    }

    /**
     * Re-records the parsed picture into a new square of iconSize: drawPicture with the
     * destination rectangle scales it, so with an iconSize of 96 an SVG of any native size becomes
     * a 96 by 96 drawable.
     */
    private PictureDrawable toDrawable(SVG svg) {
        Picture picture = svg.getPicture();
        Picture newPicture = new Picture();
        Canvas canvas = newPicture.beginRecording(iconSize, iconSize);
        canvas.drawPicture(picture, new Rect(0, 0, iconSize, iconSize));
        newPicture.endRecording();

        return new PictureDrawable(newPicture);
    }

    @Override
    public ObjectTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ObjectTypeViewHolder(inflater.inflate(R.layout.type_object_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ObjectTypeViewHolder holder, int position) {
        // Both SVGs are parsed from raw resources again on every bind.
        SVG strokeSVG = SVGParser.getSVGFromResource(activity.getResources(), strokeResIds[position]);
        SVG svg = SVGParser.getSVGFromResource(activity.getResources(), shapeResIds[position]);

        PictureDrawable pictureDrawable = toDrawable(strokeSVG);
        PictureDrawable drawable = toDrawable(svg);

        // Uses a software layer so the picture-based drawables are drawn on a software canvas.
        holder.image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        StateListDrawable stateDrawable = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so the pressed filled shape must be added before the default
        // outline.
        stateDrawable.addState(new int[] {
            android.R.attr.state_pressed }, drawable);
        stateDrawable.addState(new int[] {}, pictureDrawable);
        holder.image.setImageDrawable(stateDrawable);
        // A new listener per bind; it reads the holder's position at click time rather than this
        // bind's position.
        holder.image.setOnClickListener(new StartClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return strokeResIds.length;
    }
}
