// Stand-in for the shrunk build of materialdrawer: hands on to com.mikepenz.materialdrawer.AccountHeaderBuilder.
package com.mikepenz.materialdrawer.a;

import android.app.Activity;
import android.os.Bundle;

import com.mikepenz.materialdrawer.AccountHeaderBuilder;

public class d {
    private final AccountHeaderBuilder builder = new AccountHeaderBuilder();

    public d a(Activity activity) {
        builder.withActivity(activity);
        return this;
    }

    public d a(int backgroundRes) {
        builder.withHeaderBackground(backgroundRes);
        return this;
    }

    public d a(Bundle savedInstance) {
        builder.withSavedInstance(savedInstance);
        return this;
    }

    public a a() {
        return new a(builder.build());
    }
}
