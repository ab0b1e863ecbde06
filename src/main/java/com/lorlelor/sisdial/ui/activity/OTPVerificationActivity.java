/*
 * Shows six one-character boxes for a one-time code, sends the typed code with the mobile number
 * through VerificationActivityImpl, and offers a resend once a 20-second countdown ends.
 * initializeViews reads the intent extras and wires the focus hopping between boxes, the verify
 * and resend handlers and the timer. Replies from both presenter calls come back to
 * onSuccessResponse, which tells them apart by request code. A successful verification asks
 * ApplicationController to open the login screen. The timer is tied to the activity's lifetime,
 * and onDestroy cancels it.
 */
package com.lorlelor.sisdial.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.activity.VerificationActivityContract;
import com.lorlelor.sisdial.mvp.presenter.activity.VerificationActivityImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.RegisterPojo;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.utils.Util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own APIResponseCallback: apiResponseCallback is set to this and passed with every
 * presenter call, so the submit and resend replies both land in onSuccessResponse.
 */
public class OTPVerificationActivity extends BaseAbstractActivity<VerificationActivityImpl>
        implements VerificationActivityContract, APIResponseCallback {

    private Bundle bundle;
    private UserSession userSession;
    private EditText et1, et2, et3, et4, et5, et6;
    /**
     * otp holds the "otp" extra; the request built on verify carries the typed digits and the
     * mobile number, not this value.
     */
    private String extraValue1,otp;
    private String extraValue2,name;
    private String extraValue3;
    private String extraValue4;
    private String extraValue5;
    private String extraValue6;
    private TextView btn_verify;
    private RegisterPojo registerPojo;
    private APIResponseCallback apiResponseCallback;
    private TextView resend_otp;
    /**
     * Registration details copied from the extras. After they are read, only mobile (sent with a
     * submitted code) and user_id (sent with a resend) are used.
     */
    String mobile,email,pass,confirmpass,companyname,country,state,city,user_id;
    String userenterotp;
    ImageView myaccountback;

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.verify_layout, null);
    }

    @Override
    public void setPresenter() {
        presenter = new VerificationActivityImpl(this, this);
    }

    /**
     * Fallback charset for parseNetworkResponse when the response headers name none.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Created and started in initializeViews. onDestroy calls cancel on it, so it must exist by
     * the time the activity can be destroyed.
     */
    private CountDownTimer timer;

    @Override
    protected void initializeViews() {
        super.initializeViews();

        btn_verify = findViewById(R.id.btn_verify);
        apiResponseCallback = this;
        // Extras are required: get is called on this Bundle without a null check, so an intent
        // with no extras fails at the first bundle.get.
        bundle = getIntent().getExtras();
        et1 = findViewById(R.id.et1);
        et2 = findViewById(R.id.et2);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        et5 = findViewById(R.id.et5);
        et6 = findViewById(R.id.et6);

        resend_otp = findViewById(R.id.tv_resend_otp);

        // String.valueOf turns a missing key into the text "null" rather than a null reference;
        // the same holds for every extra read below.
        otp = String.valueOf(bundle.get("otp"));

        // Each box moves focus to the next one as soon as it holds one character. et6 has no
        // watcher, and no watcher moves focus back on delete.
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    et2.requestFocus();
                }
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    et3.requestFocus();
                }
            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    et4.requestFocus();
                }
            }
        });

        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    et5.requestFocus();
                }
            }
        });

        et5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    et6.requestFocus();
                }
            }
        });

        name = String.valueOf(bundle.get("name"));
        mobile = String.valueOf(bundle.get("mobile"));
        email = String.valueOf(bundle.get("email"));
        pass = String.valueOf(bundle.get("pass"));
        confirmpass = String.valueOf(bundle.get("confirmpass"));
        companyname = String.valueOf(bundle.get("companyname"));
        country = String.valueOf(bundle.get("country"));
        state = String.valueOf(bundle.get("state"));
        city = String.valueOf(bundle.get("city"));
        user_id = String.valueOf(bundle.get("user_id"));

        myaccountback = findViewById(R.id.myaccountback);
        myaccountback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // Joins the boxes in order: digits 1 to 6 give "123456", and empty boxes add
                    // nothing.
                    userenterotp = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString()
                            + et5.getText().toString() + et6.getText().toString();

                    // Only an all-empty entry is stopped here; with three filled boxes a
                    // three-digit code such as "123" is sent.
                    if (userenterotp.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please Enter OTP", Toast.LENGTH_SHORT).show();
                    } else {
                        String ov = otp;
                        Map<String,String> params = new HashMap<>();
                        params.put("otp",userenterotp);
                        params.put("mobile",mobile);
                        // The reply comes back through apiResponseCallback to onSuccessResponse
                        // under RequestCode.SUBMIT_OTP.
                        presenter.submit_otp(context,apiResponseCallback,params);
                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        //countdowntimer
        timer = new CountDownTimer(20000, 1000) {
            // 1000 = 1 second interval
            public void onTick(long millisUntilFinished) {
                // Keeps the resend link unclickable while counting. Integer division truncates, so
                // 19850 ms left shows as 19 secs.
                resend_otp.setClickable(false);
                long seconds = millisUntilFinished / 1000;
                resend_otp.setText("Resend code in : "+String.valueOf(seconds)+"secs");
            }

            public void onFinish() {
                // Once the 20 seconds have run out, the link becomes clickable again and shows the
                // resend prompt.
                resend_otp.setClickable(true);
                resend_otp.setText("Didn't Receive code? Resend Again");
            }

        }.start();

        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears any earlier attempt first. The new request carries only user_id and is
                // answered under RequestCode.RESEND_OTP.
                et1.setText("");
                et2.setText("");
                et3.setText("");
                et4.setText("");
                et5.setText("");
                et6.setText("");

                Map<String, String> params = new HashMap<>();
                params.put("user_id",user_id);
                presenter.resendOTP(context,apiResponseCallback,params);
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later onTick or onFinish writes to the views
        // of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object obj) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both branches compare "status" as a string with "true" exactly, so a status of
            // "True" is treated as a failure.
            if (RequestCode.SUBMIT_OTP == requestCode) {
                if (jsonObject.optString("status").equals("true")) {

                    Util.getInstance().cusToast(this,jsonObject.optString("message"));

                    JSONObject json = jsonObject.optJSONObject("response");
                    String get_country_id = json.optString("country_id");
                    String get_state_id = json.optString("state_id");
                    String get_district_id = json.optString("city_id");

                    // Reached only on a true status; opening the login screen is left to
                    // ApplicationController by event id.
                    ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_LOGIN_SCREEN);

                }
                else {
                    Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
            else if(RequestCode.RESEND_OTP == requestCode)
            {
                if (jsonObject.optString("status").equals("true")) {
                    Util.getInstance().cusToast(this,jsonObject.optString("message"));
                }
                else
                {
                    Util.getInstance().cusToast(context, jsonObject.optString("message"));
                }
            }
        }
        catch (JSONException e)
        {
            // A reply that is not valid JSON is only logged, and no message is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String error) {


    }


    /**
     * Decodes the raw body with the charset named in the response headers, falling back to
     * PROTOCOL_CHARSET, and returns a success with a JSONObject and a cache entry built from the
     * headers. An empty body gives a success with a null object. An unknown charset or malformed
     * JSON gives an error wrapping ParseError.
     */
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(jsonString.length() > 0 ? new JSONObject(jsonString) : null,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e)
        {
            return Response.error(new ParseError(e));
        } catch (JSONException je)
        {
            return Response.error(new ParseError(je));
        }
    }
}
