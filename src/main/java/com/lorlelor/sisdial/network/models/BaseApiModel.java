package com.lorlelor.sisdial.network.models;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lorlelor.sisdial.app.constants.AppConstants;
import com.lorlelor.sisdial.network.constants.NetworkConstants;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.volley.APICallback;
import com.lorlelor.sisdial.network.volley.APIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the request models: holds the context, the caller's callback and the newest handler.
 */
public class BaseApiModel implements APICallback {

    protected Context context;
    protected APIResponseCallback apiResponseCallback;
    protected APIHandler apiHandler;

    public BaseApiModel(Context context) {
        this.context = context;
    }

    /**
     * The auth token header, when a token is stored under its preference key.
     */
    protected Map<String, String> getHeader() {
        Map<String, String> headers = new HashMap<>();
        String token = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(AppConstants.PREFERENCES.KEY_PREF_X_AUTH_TOKEN, null);
        if (token != null)
            headers.put(NetworkConstants.Headers.X_AUTH_TOKEN, token);
        return headers;
    }

    @Override
    public void onAPISuccessResponse(int requestCode, String responseJSONString) {
    }

    @Override
    public void onAPIFailureResponse(int requestCode, String responseJSONString) {
    }
}
