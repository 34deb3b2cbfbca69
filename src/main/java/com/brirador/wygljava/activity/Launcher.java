package com.brirador.wygljava.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of the module from a notification when nobody is logged in: starts the app from its
 * launcher screen (which leads through login) and closes.
 */
public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Starting the launch intent when it names this class would only reopen this screen and
        // finish again, so that start is skipped.
        if (start != null && !getClass().getName().equals(start.getComponent().getClassName())) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(start);
        }
        // Finishes in every case, including when the package has no launch intent.
        finish();
    }
}
