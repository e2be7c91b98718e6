// Stand-in for the shrunk build of materialdrawer: hands on to com.mikepenz.materialdrawer.Drawer.
package com.mikepenz.materialdrawer;

import android.view.View;

public class a_2 {
    private final Drawer drawer;

    a_2(Drawer drawer) {
        this.drawer = drawer;
    }

    public boolean b() {
        return drawer.isDrawerOpen();
    }

    public void a() {
        drawer.closeDrawer();
    }

    /** Drawer item click; identifier is the item's identifier. */
    public interface a {
        boolean a(View view, int position, long identifier);
    }
}
