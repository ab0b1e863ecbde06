/*
 * Registers the application object with ApplicationController at process start, and builds the
 * single Volley request queue on first use and reuses it after that.
 */
package com.lorlelor.sisdial.app.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorlelor.sisdial.app.controller.ApplicationController;

public class MyApplication extends Application {

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so controller code can reach
        // the application from the first screen.
        ApplicationController.getInstance().setApplication(this);
    }

    /**
     * The one queue that every API request goes through.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }
}
