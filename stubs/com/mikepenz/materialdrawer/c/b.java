// Stand-in for the shrunk build of materialdrawer: hands on to com.mikepenz.materialdrawer.model.DividerDrawerItem.
package com.mikepenz.materialdrawer.c;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;

public class b extends a<DividerDrawerItem> {
    public b() {
        super(new DividerDrawerItem());
    }
}
