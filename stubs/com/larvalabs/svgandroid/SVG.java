// Stand-in for svgandroid's SVG: holds the Picture that androidsvg rendered.
package com.larvalabs.svgandroid;

import android.graphics.Picture;

public class SVG {
    private final Picture picture;

    SVG(Picture picture) {
        this.picture = picture;
    }

    public Picture getPicture() {
        return picture;
    }
}
