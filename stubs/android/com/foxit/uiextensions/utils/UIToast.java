package com.foxit.uiextensions.utils;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the Foxit PDF SDK's toast helper (not served here): shows a plain Toast. */
public class UIToast {

    private static UIToast instance;
    private final Context context;

    private UIToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UIToast getInstance(Context context) {
        if (instance == null) {
            instance = new UIToast(context);
        }
        return instance;
    }

    public void show(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
