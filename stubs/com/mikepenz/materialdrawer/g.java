// Stand-in for the shrunk build of materialdrawer: hands on to com.mikepenz.materialdrawer.DrawerBuilder.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class g {
    private final DrawerBuilder builder = new DrawerBuilder();

    public g a(Activity activity) {
        builder.withActivity(activity);
        return this;
    }

    public g a(Toolbar toolbar) {
        builder.withToolbar(toolbar);
        return this;
    }

    public g b(boolean translucent) {
        builder.withTranslucentStatusBar(translucent);
        return this;
    }

    public g b(int selectedIdentifier) {
        builder.withSelectedItem(selectedIdentifier);
        return this;
    }

    public g a(com.mikepenz.materialdrawer.a.a header) {
        builder.withAccountHeader(header.header);
        return this;
    }

    public g a(boolean animated) {
        builder.withActionBarDrawerToggleAnimated(animated);
        return this;
    }

    public g a(com.mikepenz.materialdrawer.c.a<?>... items) {
        for (com.mikepenz.materialdrawer.c.a<?> item : items) {
            builder.addDrawerItems(item.item);
        }
        return this;
    }

    public g a(final a_2.a listener) {
        builder.withOnDrawerItemClickListener((view, position, item) -> listener.a(view, position, item.getIdentifier()));
        return this;
    }

    public a_2 a() {
        return new a_2(builder.build());
    }
}
