package com.lorlelor.sisdial.utils;

import android.content.Context;
import android.widget.Toast;

public class Util {

    private static Util instance;

    public static Util getInstance() {
        if (instance == null)
            instance = new Util();
        return instance;
    }

    /**
     * A short toast; nothing is shown when the screen is already gone.
     */
    public void cusToast(Context context, String message) {
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
