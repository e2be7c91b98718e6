// Stand-in for the shrunk build of materialdrawer: base of the drawer items, holds the real IDrawerItem.
package com.mikepenz.materialdrawer.c;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public abstract class a<T extends IDrawerItem<?, ?>> {
    public final T item;

    a(T item) {
        this.item = item;
    }
}
