// Stand-in for the shrunk build of materialdrawer: holds a com.mikepenz.materialdrawer.AccountHeader.
package com.mikepenz.materialdrawer.a;

import com.mikepenz.materialdrawer.AccountHeader;

public class a {
    public final AccountHeader header;

    a(AccountHeader header) {
        this.header = header;
    }
}
