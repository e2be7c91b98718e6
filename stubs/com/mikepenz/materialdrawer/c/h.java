// Stand-in for the shrunk build of materialdrawer: hands on to com.mikepenz.materialdrawer.model.PrimaryDrawerItem.
package com.mikepenz.materialdrawer.c;

import android.graphics.Typeface;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class h extends a<PrimaryDrawerItem> {
    public h() {
        super(new PrimaryDrawerItem());
    }

    public h c(int nameRes) {
        item.withName(nameRes);
        return this;
    }

    public h a(long identifier) {
        item.withIdentifier(identifier);
        return this;
    }

    public h a(Typeface typeface) {
        item.withTypeface(typeface);
        return this;
    }

    public h a(boolean selectable) {
        item.withSelectable(selectable);
        return this;
    }

    public h b(int iconRes) {
        item.withIcon(iconRes);
        return this;
    }
}
