/*
 * Runs a card payment in a WebView and records the result as an order. On start it POSTs the
 * access code and order id to the rsa_key_url extra to fetch an RSA key. A usable key starts
 * RenderView, which encrypts the amount and currency off the main thread and then posts the
 * billing, delivery and card fields, plus the encrypted value, to Constants.TRANS_URL in the
 * WebView. When a page whose URL contains /ccavResponseHandler.php finishes loading, injected
 * JavaScript passes its HTML to processHTML. processHTML maps the page text to paid or failed,
 * stores that in status and sends the order through placeorder or offersplaceorder, depending on
 * tag. The presenter's reply reaches onSuccessResponse, which reads status again to choose the
 * success or failure popup.
 */
package com.lorlelor.sisdial.Payment.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorlelor.sisdial.Payment.utility.Constants;
import com.lorlelor.sisdial.Payment.utility.LoadingDialog;
import com.lorlelor.sisdial.Payment.utility.RSAUtility;
import com.lorlelor.sisdial.Payment.utility.ServiceUtility;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.mvp.contract.activity.Webactivitycontract;
import com.lorlelor.sisdial.mvp.presenter.activity.Webactivityimpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.volley.APIHandler;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.BaseAbstractActivity;
import com.lorlelor.sisdial.ui.activity.HomeActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseAbstractActivity<Webactivityimpl> implements Webactivitycontract.IView, APIResponseCallback, AdapterView.OnItemSelectedListener {

    WebView webview;
    /**
     * Body of the RSA key response, used as the public key when encrypting in RenderView.
     */
    String vResponse;
    /**
     * Encrypted amount and currency, set in doInBackground and read when the POST body is built in
     * onPostExecute.
     */
    String encVal;
    Intent mainIntent;
    private AlertDialog alertDialog;
    UserSession userSession;
    private APIResponseCallback apiResponseCallback;
    /**
     * status is written by processHTML as paid or failed and read again in onSuccessResponse to
     * choose a popup; tag chooses between the offer order and the regular order.
     */
    String tag = "null", status = null;


    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        presenter.start();
    }

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.activity_webview, null);
    }

    @Override
    public void setPresenter() {
        presenter = new Webactivityimpl(this, this);
    }

    @Override
    protected void initializeViews() {

        super.initializeViews();
        apiResponseCallback = this;
        userSession = new UserSession(this);
        mainIntent = getIntent();
        // tag is read from the extra whose key is the literal string null; the value offers in
        // that extra routes the order through offersplaceorder.
        tag = mainIntent.getStringExtra("null");
        // The key request starts as soon as the views are set up, and every later step is driven
        // by its Volley callbacks.
        get_RSA_key(mainIntent.getStringExtra("access_code"), mainIntent.getStringExtra("order_id"));

    }

    /**
     * Encrypts the payment amount on a background thread, then loads the payment page in
     * onPostExecute on the main thread, where views may be touched.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This loading dialog is closed by onPageFinished or by processHTML.
            LoadingDialog.showLoadingDialog(WebViewActivity.this, "Loading...");
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            // Encryption runs only when the key is non-empty and contains no ERROR anywhere, which
            // is stricter than the !ERROR! check in onResponse; otherwise encVal keeps its
            // previous value, null on the first run.
            if (!(ServiceUtility.chkNull(vResponse).equals(""))
                    && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {

                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", mainIntent.getStringExtra("amount")));
                vEncVal.append(ServiceUtility.addToPostParams("currency", mainIntent.getStringExtra("currency")));
                // The last character of the joined amount and currency pairs is cut off before
                // encrypting, the same trim that is applied to the full POST body below.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);  //encryption method
            }

            return null;

        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);


            webview = (WebView) findViewById(R.id.webview);
            final WebSettings webSettings = webview.getSettings();
            // JavaScript must be enabled for the script injected in onPageFinished to call back
            // into processHTML.
            webSettings.setJavaScriptEnabled(true);
            // Receives the result page's HTML from the script injected in onPageFinished.
            class MyJavaScriptInterface {

                @JavascriptInterface
                public void processHTML(String html) {
                    Log.e("html", "processHTML: " + html);
                    LoadingDialog.cancelLoading();

                    // The texts are matched case-sensitively as substrings, and only the success
                    // sentence yields paid. Declined, aborted and any unrecognised page all report
                    // failed, so an order is still sent. For example, a page containing the
                    // success sentence with tag offers calls offersplaceorder with paid.
                    if (html.contains("Thank you ! Your transaction has been declined.")) {
                        status = "failed";
                        if (tag.equalsIgnoreCase("offers")) {
                            offersplaceorder(status);
                        } else
                            placeorder(status);

                        Toast.makeText(getApplicationContext(), "Payment Declined!", Toast.LENGTH_SHORT).show();
                    } else if (html.contains("Thank you ! your Transaction is successful.")) {
                        status = "paid";
                        if (tag.equalsIgnoreCase("offers")) {
                            offersplaceorder(status);
                        } else
                            placeorder(status);
                        Toast.makeText(getApplicationContext(), "Payment Successful!", Toast.LENGTH_SHORT).show();
                    } else if (html.contains("Thank you ! your Transaction is Aborted")) {
                        status = "failed";
                        if (tag.equalsIgnoreCase("offers")) {
                            offersplaceorder(status);
                        } else
                            placeorder(status);
                        Toast.makeText(getApplicationContext(), "Payment Cancelled!", Toast.LENGTH_SHORT).show();
                    } else {
                        status = "failed";
                        if (tag.equalsIgnoreCase("offers")) {
                            offersplaceorder(status);
                        } else
                            placeorder(status);
                        Toast.makeText(getApplicationContext(), "Payment Cancelled!", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            // HTMLOUT is the name the injected script calls as window.HTMLOUT.
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            webview.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Every page load in the WebView reopens the loading dialog until that page
                    // finishes.
                    LoadingDialog.showLoadingDialog(WebViewActivity.this, "Loading...");

                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(webview, url);
                    LoadingDialog.cancelLoading();

                    // Only the response handler page is read: the script wraps the document's
                    // inner HTML in head tags and passes it to processHTML.
                    if (url.contains("/ccavResponseHandler.php")) {

                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'"
                                + "+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }

                }

            });

            // The form body is built in the order the fields are appended; billing name, phone and
            // email come from the stored session, and the rest come from the launching Intent's
            // extras.
            StringBuffer params = new StringBuffer();
            params.append(ServiceUtility.addToPostParams("access_code", mainIntent.getStringExtra("access_code")));
            params.append(ServiceUtility.addToPostParams("merchant_id", mainIntent.getStringExtra("merchant_id")));
            params.append(ServiceUtility.addToPostParams("order_id", mainIntent.getStringExtra("order_id")));
            params.append(ServiceUtility.addToPostParams("redirect_url", mainIntent.getStringExtra("redirect_url")));
            params.append(ServiceUtility.addToPostParams("cancel_url", mainIntent.getStringExtra("cancel_url")));
            params.append(ServiceUtility.addToPostParams("language", "EN"));
            params.append(ServiceUtility.addToPostParams("billing_name", userSession.getSingleField("name")));
            params.append(ServiceUtility.addToPostParams("billing_address", mainIntent.getStringExtra("billing_address")));
            params.append(ServiceUtility.addToPostParams("billing_city", mainIntent.getStringExtra("billing_city")));
            params.append(ServiceUtility.addToPostParams("billing_state", mainIntent.getStringExtra("billing_state")));
            params.append(ServiceUtility.addToPostParams("billing_zip", mainIntent.getStringExtra("billing_zip")));
            params.append(ServiceUtility.addToPostParams("billing_country", mainIntent.getStringExtra("billing_country")));
            params.append(ServiceUtility.addToPostParams("billing_tel", userSession.getSingleField("mobileno")));
            params.append(ServiceUtility.addToPostParams("billing_email", userSession.getSingleField("email")));
            params.append(ServiceUtility.addToPostParams("delivery_name", mainIntent.getStringExtra("delivery_name")));
            params.append(ServiceUtility.addToPostParams("delivery_address", mainIntent.getStringExtra("delivery_address")));
            params.append(ServiceUtility.addToPostParams("delivery_city", mainIntent.getStringExtra("delivery_city")));
            params.append(ServiceUtility.addToPostParams("delivery_state", mainIntent.getStringExtra("delivery_state")));
            params.append(ServiceUtility.addToPostParams("delivery_zip", mainIntent.getStringExtra("delivery_zip")));
            params.append(ServiceUtility.addToPostParams("delivery_country", mainIntent.getStringExtra("delivery_country")));
            params.append(ServiceUtility.addToPostParams("delivery_tel", mainIntent.getStringExtra("delivery_tel")));

            // The four merchant params are sent as fixed text, not taken from Intent data.
            params.append(ServiceUtility.addToPostParams("merchant_param1", "additional Info."));
            params.append(ServiceUtility.addToPostParams("merchant_param2", "additional Info."));
            params.append(ServiceUtility.addToPostParams("merchant_param3", "additional Info."));
            params.append(ServiceUtility.addToPostParams("merchant_param4", "additional Info."));
            params.append(ServiceUtility.addToPostParams("payment_option", mainIntent.getStringExtra("payment_option")));
            params.append(ServiceUtility.addToPostParams("card_type", mainIntent.getStringExtra("card_type")));
            params.append(ServiceUtility.addToPostParams("card_name", mainIntent.getStringExtra("card_name")));
            params.append(ServiceUtility.addToPostParams("data_accept", mainIntent.getStringExtra("data_accept")));
            params.append(ServiceUtility.addToPostParams("issuing_bank", mainIntent.getStringExtra("issuing_bank")));
            // encVal must already be set here; AsyncTask calls onPostExecute only after
            // doInBackground has returned.
            params.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));
            params.append(ServiceUtility.addToPostParams("emi_plan_id", mainIntent.getStringExtra("emi_plan_id")));
            params.append(ServiceUtility.addToPostParams("emi_tenure_id", mainIntent.getStringExtra("emi_tenure_id")));
            // saveCard is appended only when the extra is present, while every other field is
            // appended unconditionally.
            if (mainIntent.getStringExtra("saveCard") != null)
                params.append(ServiceUtility.addToPostParams("saveCard", mainIntent.getStringExtra("saveCard")));

            // The same one-character trim used for the encrypted payload is applied, and getBytes
            // encodes the body in the platform's default charset.
            String vPostParams = params.substring(0, params.length() - 1);
            try {
                // Any exception while posting only shows a toast and leaves the WebView with no
                // page loaded.
                webview.postUrl(APIHandler.applyHost(context, Constants.TRANS_URL), vPostParams.getBytes());
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Exception occured while opening webview.", Toast.LENGTH_SHORT).show();
            }

        }


    }


    /**
     * Failure popup, shown when the order call succeeds but status is not paid. Back and outside
     * taps cannot dismiss it, and its button opens HomeActivity with an empty FragTag while this
     * activity stays in the back stack.
     */
    private void failpopup() {
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.payment_unsuccess, null);
        alertDialog = new AlertDialog.Builder(context).create();
        // requestWindowFeature must be called before show for the title bar to be removed.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        TextView btn_ok_skip = (TextView) view.findViewById(R.id.btn_ok_skip_un);
        btn_ok_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("FragTag", "");
                startActivity(new Intent(WebViewActivity.this, HomeActivity.class)
                        .putExtra("FragTag", ""));
            }
        });
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        alertDialog.show();

    }

    /**
     * Builds a regular booking order: service, coupon and amount data come from Intent extras, and
     * user identity and location ids come from the session.
     */
    private void placeorder(String status) {
        Map<String, String> param = new HashMap<>();
        param.put("booking_id", mainIntent.getStringExtra("bookingid"));
        param.put("user_id", userSession.getSingleField("id"));
        param.put("name", userSession.getSingleField("name"));
        param.put("email", userSession.getSingleField("email"));
        param.put("mobile", userSession.getSingleField("mobileno"));
        param.put("country_id", userSession.getSingleField("country_id"));
        param.put("state_id", userSession.getSingleField("state_id"));
        param.put("city_id", userSession.getSingleField("city_id"));
        param.put("main_category_ids", mainIntent.getStringExtra("main_category_ids"));
        param.put("sub_category_ids", mainIntent.getStringExtra("sub_category_ids"));
        param.put("service_ids", mainIntent.getStringExtra("service_ids"));
        param.put("applied_coupon_code", mainIntent.getStringExtra("couponcode"));
        param.put("coupon_discount", mainIntent.getStringExtra("coupon_discount"));
        param.put("applied_gst_amount", mainIntent.getStringExtra("GST"));
        param.put("final_amount_paid", mainIntent.getStringExtra("amount_to_be_paid"));
        param.put("booking_type", "online");
        // payment_status carries paid or failed from processHTML, so a declined payment is still
        // recorded as an order.
        param.put("payment_status", status);
        Log.e("webactivity", "placeorder: " + param);
        // Passes this activity as the callback, so the reply reaches onSuccessResponse or
        // onFailureResponse.
        presenter.placeorder(this, apiResponseCallback, param);
    }

    /**
     * Builds an offer order with the same user fields as placeorder, but offer category, ids and
     * title replace the service fields, and the coupon and GST fields are sent as empty strings.
     */
    private void offersplaceorder(String status) {
        Map<String, String> param = new HashMap<>();
        param.put("booking_id", mainIntent.getStringExtra("bookingid"));
        param.put("user_id", userSession.getSingleField("id"));
        param.put("name", userSession.getSingleField("name"));
        param.put("email", userSession.getSingleField("email"));
        param.put("mobile", userSession.getSingleField("mobileno"));
        param.put("country_id", userSession.getSingleField("country_id"));
        param.put("state_id", userSession.getSingleField("state_id"));
        param.put("city_id", userSession.getSingleField("city_id"));
        param.put("offer_main_category", mainIntent.getStringExtra("offer_main_category"));
        param.put("offer_sub_category", mainIntent.getStringExtra("offer_sub_category"));
        param.put("offer_ids", mainIntent.getStringExtra("offer_ids"));
        param.put("offer_title", mainIntent.getStringExtra("offer_title"));
        param.put("applied_coupon_code", "");
        param.put("coupon_discount", "");
        param.put("applied_gst_amount", "");
        param.put("final_amount_paid", mainIntent.getStringExtra("amount_to_be_paid"));
        param.put("booking_type", "online");
        param.put("payment_status", status);
        Log.e("webactivity", "placeorder: " + param);
        presenter.placeorder(this, apiResponseCallback, param);
    }


    /**
     * Fetches the RSA key. ac and od become the access_code and order_id form fields through
     * getParams, and the URL is the rsa_key_url extra with the host applied.
     */
    public void get_RSA_key(final String ac, final String od) {


        LoadingDialog.showLoadingDialog(WebViewActivity.this, "Loading...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, APIHandler.applyHost(this, mainIntent.getStringExtra("rsa_key_url")),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        LoadingDialog.cancelLoading();
                        // A null or empty body and any network error both show No response, and
                        // the alert's OK button closes the activity.
                        if (response == null || response.equals("")) {
                            show_alert("No response");
                        } else {
                            vResponse = response;
                            // A body containing !ERROR! is shown as the error text itself, and no
                            // payment page is loaded.
                            if (vResponse.contains("!ERROR!")) {
                                show_alert(vResponse);
                            } else {
                                // A new RenderView is created for each run because an AsyncTask
                                // instance can execute only once.
                                new RenderView()
                                        .execute();

                            }
                        }
                    }


                },
                new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {

                        LoadingDialog.cancelLoading();
                        show_alert("No response");

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                params.put("access_code", ac);
                params.put("order_id", od);
                return params;
            }

        };
        // Waits up to 30000 ms with 0 retries, so a slow key server leads to one error callback
        // instead of repeated POSTs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Error dialog whose OK button finishes the activity and ends the payment attempt.
     */
    public void show_alert(String msg) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle("Error!!!");

        // The regex is an escaped newline, so every line break is removed; for example, !ERROR!
        // followed by a newline and bad code becomes !ERROR!bad code.
        if (msg.contains("\n")) {
            msg = msg.replaceAll("\\\n", "");
        }

        alertDialog.setMessage(msg);
        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object object) {
        // The body is parsed as JSON before the request code is checked, so a malformed reply to
        // any request shows the order failure toast.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (RequestCode.PLACE_ORDER == requestCode) {
                // Here status is the activity field set by processHTML, not the JSON key. A true
                // reply with status paid shows the success popup, and any other status shows
                // failpopup.
                if (jsonObject.optString("status").equals("true")) {
                    if (status.equalsIgnoreCase("paid")) {
                        Toast.makeText(context, "Order Placed Successfully", Toast.LENGTH_SHORT).show();
                        LayoutInflater factory = LayoutInflater.from(context);
                        final View view = factory.inflate(R.layout.payment_success, null);
                        // Success popup, built the same way as failpopup but from the
                        // payment_success layout; back cannot dismiss it either.
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.setView(view);
                        alertDialog.setCancelable(false);
                        TextView btn_ok_skip = (TextView) view.findViewById(R.id.btn_ok_skip);
                        btn_ok_skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("FragTag", "");
                                startActivity(new Intent(WebViewActivity.this, HomeActivity.class)
                                        .putExtra("FragTag", ""));
                            }
                        });
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alertDialog.show();
                    } else {
                        failpopup();
                    }

                } else {
                    // A false or missing status in the reply only shows a toast, so no popup
                    // appears and the result page stays on screen.
                    Toast.makeText(context, "Order placing failed!", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Order placing failed!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String message) {
        // Shows the order failure toast for every request code.
        Toast.makeText(context, "Order placing failed!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("FragTag", "");
        startActivity(new Intent(this, HomeActivity.class)
                .putExtra("FragTag", ""));
        finish();


    }

    /**
     * Required by AdapterView.OnItemSelectedListener and left empty, so selections have no effect
     * here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
