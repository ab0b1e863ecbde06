/*
 * Second step of password recovery. It reads the OTP, mobile and user_id handed over by
 * ForgotPasswordAct and checks the code typed into six one-character boxes against the OTP kept in
 * botp, with no request sent. On a match it launches the reset-password screen with the user_id
 * and FragTagType "forgot". A 20-second countdown keeps the resend link disabled; after that,
 * tapping it clears the boxes and calls presenter.resendOTP. The RESEND_OTP reply replaces botp,
 * so later checks use the new code. onSuccessResponse also handles a SUBMIT_OTP reply, which leads
 * to the same reset screen, and onDestroy cancels the timer.
 */
package com.lorlelor.sisdial.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.activity.ForgotPasswordVerificationContract;
import com.lorlelor.sisdial.mvp.presenter.activity.ForgotPasswordVerificationImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.ForgotPassPojo;
import com.lorlelor.sisdial.pojo.RegisterPojo;
import com.lorlelor.sisdial.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordVerificationAct extends BaseAbstractActivity<ForgotPasswordVerificationImpl> implements ForgotPasswordVerificationContract.IView, APIResponseCallback {

    TextView forgotpass_btn_verify;
    EditText edt_otp;

    String mobile,otp,companyname,name,email,pass,confirmpass,city,country,state;

    Bundle b;

    String userenterotp, u, v, w, x, y, z;

    TextView resend_otp, otp1;

    RegisterPojo registerPojo;
    ForgotPassPojo forgotPassPojo;

    APIResponseCallback apiResponseCallback;
    private CountDownTimer timer;

    private EditText et1, et2, et3, et4, et5, et6;
    ImageView myaccountback;

    /**
     * These are copied from the intent extras. botp is overwritten when a resend succeeds.
     */
    String bmobile,buser_id,botp;
    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.forgotpass_verify_layout, null);
    }

    @Override
    public void setPresenter() {
        presenter = new ForgotPasswordVerificationImpl(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        presenter.start();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        context = ForgotPasswordVerificationAct.this;
        // The same value is assigned again near the end of this method, so the callback is already
        // set before any listener can fire.
        apiResponseCallback = ForgotPasswordVerificationAct.this;

        resend_otp = findViewById(R.id.tv_resend_otp_pass);
        myaccountback = findViewById(R.id.myaccountback);

        forgotpass_btn_verify = findViewById(R.id.forgotpass_btn_verify);

        // Precondition: the launcher must supply extras holding "otp", "mobile" and "user_id", as
        // ForgotPasswordAct does. With no extras, getExtras returns null and the next line throws.
        b = getIntent().getExtras();

        botp = b.getString("otp");
        bmobile = b.getString("mobile");
        buser_id = b.getString("user_id");

        otp1 = findViewById(R.id.otp1);
        et1 = findViewById(R.id.et11);
        et2 = findViewById(R.id.et21);
        et3 = findViewById(R.id.et31);
        et4 = findViewById(R.id.et41);
        et5 = findViewById(R.id.et51);
        et6 = findViewById(R.id.et61);


            // The timer runs for 20000 ms and ticks every 1000 ms. Integer division shows whole
            // seconds, so 19500 ms left reads "19secs". Each tick keeps the link unclickable, and
            // onFinish turns it back on with the retry text.
            timer = new CountDownTimer(20000, 1000) {

                public void onTick(long millisUntilFinished) {

                    resend_otp.setClickable(false);
                    long seconds = millisUntilFinished / 1000;
                    resend_otp.setText("Resend code in : " + String.valueOf(seconds) + "secs");
                }

                public void onFinish() {
                    resend_otp.setClickable(true);
                    resend_otp.setText("Didn't Receive code? Resend Again");
                }
            }.start();

        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All six boxes and the otp1 label are cleared so digits of the old code are not
                // joined with the new one.
                et1.setText("");
                et2.setText("");
                et3.setText("");
                et4.setText("");
                et5.setText("");
                et6.setText("");

                otp1.setText("");


                Map<String, String> par = new HashMap<>();
                // The user id for the resend is read from the session, not from buser_id.
                par.put("user_id", userSession.getUserDetails().get("id"));
                presenter.resendOTP(context, apiResponseCallback, par);

            }
        });


        // Each of the first five boxes moves focus to the next box once it holds one character.
        // et6 has no watcher, so focus stays there. Deleting a character does not move focus back.
        et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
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
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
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
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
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
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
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
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {


                if (s.length() == 1) {
                    et6.requestFocus();
                }
            }
        });

        forgotpass_btn_verify.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                // Empty boxes add nothing, so five filled boxes give a 5-character string that
                // cannot equal a 6-character OTP.
                userenterotp = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString() + et5.getText().toString() + et6.getText().toString();
                Log.e("userenterotp", "initializeViews: " + userenterotp);

                // The check is a plain string comparison against botp, which holds either the code
                // from the extras or the latest resent one. If the extras had no "otp", botp is
                // null and this throws.
                if (botp.equals(userenterotp))
                {
                        // This local Bundle hides the field b, which still holds the intent
                        // extras.
                        Bundle b = new Bundle();
                        b.putString("user_id",buser_id);
                        b.putString("FragTagType","forgot");

                        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_RESETPASSWORD_SCREEN, b);


                } else {
                    Toast.makeText(getApplicationContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
                }

            }
        });

        apiResponseCallback = this;


        myaccountback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its callbacks stop updating the views of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }
    @Override
    public void onSuccessResponse(int requestType, @NonNull String response, @Nullable Object data) {
        try {
            // A successful SUBMIT_OTP reply launches the same screen with the same extras as the
            // local match in the verify button.
            if (RequestCode.SUBMIT_OTP == requestType) {

                JSONObject object = new JSONObject(response);

                // As elsewhere, a "5000" status_code takes priority over the status flag.
                if (object.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(context, object.optString("message"));
                } else if (object.optString("status").equals("true")) {

                    Bundle b = new Bundle();
                    b.putString("user_id",buser_id);
                    b.putString("FragTagType","forgot");

                    ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_RESETPASSWORD_SCREEN, b);

                } else {
                    Util.getInstance().cusToast(context, object.optString("message"));
                }

            }

            else if (RequestCode.RESEND_OTP == requestType) {

                JSONObject object = new JSONObject(response);

                if (object.optString("status").equals("true")) {
                    Util.getInstance().cusToast(this, object.optString("message"));
                    // If the reply has no "response" object, optJSONObject returns null and this
                    // line throws. The success toast has already been shown and botp keeps its old
                    // value.
                    botp = object.optJSONObject("response").optString("sms_otp");

                } else {
                    Util.getInstance().cusToast(context, object.optString("message"));
                }

            }
        } catch (Exception e) {
            // Parse failures are only logged, and no toast is shown for them.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(int requestType, @NonNull String errorMessage) {

    }
}
