/*
 * Builds a Volley StringRequest from values fixed at construction. requestAPI copies the form
 * parameters, may show a progress dialog, rewrites the URL through applyHost and queues the
 * request on the application's shared queue. The success and error callbacks both dismiss the
 * dialog first, then pass the request code and the reply body, or the error body, to the listener.
 * requestAPI sets the progressDialog field and dismissProgress reads it.
 */
package com.lorlelor.sisdial.network.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorlelor.sisdial.app.application.MyApplication;
import com.lorlelor.sisdial.app.constants.AppConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one form request with Volley and hands the raw reply body to its listener on the main
 * thread.
 */
public class APIHandler {

    private Context context;
    private APICallback listener;
    /**
     * Passed back unchanged to the listener so it can tell which call a reply belongs to.
     */
    private int requestCode;
    private int method;
    private String url;
    private boolean showProgress;
    private boolean cancelable;
    private String waitMessage;
    private Map<String, String> params;
    private Map<String, String> headers;
    private ProgressDialog progressDialog;

    public APIHandler(Context context, APICallback listener, int requestCode, int method, String url,
                      boolean showProgress, boolean cancelable, String waitMessage,
                      Map<String, String> params, Map<String, String> headers) {
        this.context = context;
        this.listener = listener;
        this.requestCode = requestCode;
        this.method = method;
        this.url = url;
        this.showProgress = showProgress;
        this.cancelable = cancelable;
        this.waitMessage = waitMessage;
        this.params = params;
        this.headers = headers;
    }

    /**
     * The host setting, when set (e.g. http://127.0.0.1:8080), takes the place of the scheme and
     * host of url; the path stays.
     */
    public static String applyHost(Context context, String url) {
        String host = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(AppConstants.PREFERENCES.KEY_HOST_URL, null);
        if (host == null || host.isEmpty() || url == null)
            return url;
        // Trailing slashes are cut from host so the path's own slash is not doubled. A host ending
        // in ":8080/" loses that slash, then replaces the scheme and host of the url, and a path
        // such as /v1/login follows with a single slash. A url without a scheme does not match and
        // comes back unchanged.
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", host.replaceAll("/+$", ""));
    }

    public void requestAPI() {
        // Volley refuses null keys and values, so a missing value is sent empty.
        final Map<String, String> formParams = new HashMap<>();
        // Entries with a null key are dropped. Because this is a copy, later changes to params do
        // not reach the request.
        if (params != null)
            for (Map.Entry<String, String> entry : params.entrySet())
                if (entry.getKey() != null)
                    formParams.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());

        // ProgressDialog needs an Activity window, so an application context or a finishing screen
        // gets no dialog while the request still runs.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(waitMessage);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }

        // The host setting is read each time a request is built, so a changed setting applies to
        // the next call.
        StringRequest request = new StringRequest(method, applyHost(context, url),
                response -> {
                    dismissProgress();
                    listener.onAPISuccessResponse(requestCode, response);
                },
                error -> {
                    dismissProgress();
                    // Uses the server's error body, decoded with the platform default charset.
                    // Without one, as on a timeout, the error's string form is passed instead.
                    String body = error.networkResponse != null && error.networkResponse.data != null
                            ? new String(error.networkResponse.data) : String.valueOf(error);
                    listener.onAPIFailureResponse(requestCode, body);
                }) {
            @Override
            protected Map<String, String> getParams() {
                return formParams;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Null headers are sent as an empty map, so Volley always gets a map here.
                return headers != null ? headers : new HashMap<String, String>();
            }
        };
        // Each attempt may take 30000 ms and there are zero retries, so a request is tried once
        // and the backoff multiplier never applies. The application object must be MyApplication,
        // as the cast on the next line requires.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ((MyApplication) context.getApplicationContext()).getRequestQueue().add(request);
    }

    private void dismissProgress() {
        // Null when no dialog was shown, so a request without progress skips the dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The screen that showed it is already gone.
            }
        }
    }
}
