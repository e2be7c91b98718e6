// Stand-in for svgandroid's SVGParser: hands on to com.caverock.androidsvg (androidsvg 1.2.1).
package com.larvalabs.svgandroid;

import android.content.res.Resources;

import com.caverock.androidsvg.SVGParseException;

public class SVGParser {
    public static SVG getSVGFromResource(Resources resources, int resId) {
        try {
            return new SVG(com.caverock.androidsvg.SVG.getFromResource(resources, resId).renderToPicture());
        } catch (SVGParseException e) {
            // A parse failure comes out wrapped in a RuntimeException, not as svgandroid's own
            // SVGParseException.
            throw new RuntimeException(e);
        }
    }
}
