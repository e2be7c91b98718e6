/*
 * Looks up app resources by name at run time through one shared instance that holds the
 * application context set by init. Every lookup needs init to have run first. Per-item lookups
 * build the name from the enum constant in lower case, an underscore and the key. They then pass
 * it with a resource type to id, which asks Resources for the matching identifier in this package.
 */
package com.dalbenex.acuity.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.support.v4.content.ContextCompat;

import com.dalbenex.acuity.apiservice.AppItem;
import com.larvalabs.svgandroid.SVGParser;

import java.util.Locale;

/** Looks resources up by name; item resources are named "<item lower case>_<name>". */
public class ResourceProvider {
    private static final ResourceProvider INSTANCE = new ResourceProvider();
    private Context context;

    public static ResourceProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context rather than the caller's means the singleton holds no
        // activity.
        this.context = context.getApplicationContext();
    }

    private int id(String name, String type) {
        // getIdentifier returns 0 when nothing matches. getInteger and getString then throw, while
        // getSoundId hands the 0 back.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private int itemId(AppItem item, String n, String type) {
        // Locale.ROOT keeps the name the same under any device locale; for example VISUAL_ACUITY
        // with "title" becomes "visual_acuity_title".
        return id(item.name().toLowerCase(Locale.ROOT) + "_" + n, type);
    }

    public int getInteger(AppItem item, String n) {
        return context.getResources().getInteger(itemId(item, n, "integer"));
    }

    public String getString(AppItem item, String n) {
        return context.getString(itemId(item, n, "string"));
    }

    public int getSoundId(AppItem item, String n) {
        return itemId(item, n, "raw");
    }

    public Drawable getDrawable(String name) {
        return ContextCompat.getDrawable(context, id(name, "drawable"));
    }

    /** Renders the raw SVG resource of that name. */
    public Drawable getRawDrawable(String name) {
        return new PictureDrawable(SVGParser.getSVGFromResource(context.getResources(), id(name, "raw")).getPicture());
    }
}
