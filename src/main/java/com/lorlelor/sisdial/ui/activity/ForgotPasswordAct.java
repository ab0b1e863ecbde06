/*
 * Collects a mobile number, checks that it is non-empty and exactly 10 characters long, and passes
 * it to the presenter's forgotPassword call with this activity as the response callback. The reply
 * comes back through onSuccessResponse for FORGOT_PASSWORD. A "5000" status_code shows the server
 * message. A status of "true" parses the body, stores the returned id and mobile in the user
 * session, and launches the verification screen with mobile, OTP and user_id in a Bundle. Any
 * other reply shows a not-registered toast.
 */
package com.lorlelor.sisdial.ui.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.activity.ForgotPasswordContract;
import com.lorlelor.sisdial.mvp.presenter.activity.ForgotPasswordImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.ForgotPassPojo;
import com.lorlelor.sisdial.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordAct extends BaseAbstractActivity<ForgotPasswordImpl> implements ForgotPasswordContract.IView, APIResponseCallback {

    APIResponseCallback apiResponseCallback;
    EditText mobileedt;
    TextView btn_resetpassword;

    String mobile,user_id,otp;

    ImageView myaccountback;

    ForgotPassPojo forgotPassPojo;

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.forgot_password_layout, null);
    }

    @Override
    public void setPresenter() {
       presenter = new ForgotPasswordImpl(this,this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        presenter.start();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();

        // The base-class context field is set here so the toasts in the click listener and in
        // onSuccessResponse have a context to use.
        context = this;

        myaccountback = findViewById(R.id.myaccountback);

        // Inside the anonymous listener below, "this" would be the listener itself, so the
        // activity is kept in this field and passed to the presenter as the callback.
        apiResponseCallback = this;
        mobileedt = findViewById(R.id.mobileedt);
        btn_resetpassword = findViewById(R.id.btn_resetpassword);
        btn_resetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Checks run in order and the first failure stops the request; for example
                    // "98765" passes the empty check and then gets the 10-digit toast. The length
                    // test counts characters only.
                    if (mobileedt.getText().toString().isEmpty() || mobileedt.getText().toString() == "") {
                        Toast.makeText(context, "Please Enter Mobile number",Toast.LENGTH_SHORT).show();
                    } else if (!(mobileedt.getText().toString().length() == 10)) {
                        Toast.makeText(context, "Mobile number must be 10 digits",Toast.LENGTH_LONG).show();
                    } else {
                        mobile = mobileedt.getText().toString();


                        Map<String, String> par = new HashMap<>();
                        par.put("mobile", mobileedt.getText().toString());

                        presenter.forgotPassword(context, apiResponseCallback, par);
                    }
                }catch (Exception e){e.printStackTrace();}

            }
        });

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
    public void onSuccessResponse(int requestType, @NonNull String response, @Nullable Object data) {
        // Replies for any other request code are ignored.
        if (RequestCode.FORGOT_PASSWORD == requestType) {
            try {


                JSONObject object = new JSONObject(response);

                // status_code is tested before status, so a "5000" code shows the server message
                // even when status is "true".
                if (object.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(context, object.optString("message"));
                } else if (object.optString("status").equals("true")) {

                    // The same body is parsed twice: JSONObject for the status fields and Gson for
                    // typed access to the nested response.
                    forgotPassPojo = new Gson().fromJson(response, ForgotPassPojo.class);
                    otp = forgotPassPojo.getResponse().getSms_otp();
                    mobile = forgotPassPojo.getResponse().getMobile();

                    user_id = forgotPassPojo.getResponse().getId();

                    // Only the id and mobile are known at this point, so the other seven session
                    // fields are stored as empty strings.
                    userSession.StoreUserDetails(user_id, "", "", mobile, "", "", "", "", "");
                    userSession.changeUserLoginScreenStatus();

                    // The mobile in the Bundle is the typed text, not the mobile field just taken
                    // from the response.
                    String mobileedtext =  mobileedt.getText().toString();

                    // ForgotPasswordVerificationAct reads exactly these three keys from its intent
                    // extras and needs all of them.
                    Bundle b= new Bundle();
                    b.putString("mobile", mobileedtext);
                    b.putString("otp", otp);
                    b.putString("user_id",user_id);
                    ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_FORGOTPASS_VERIFICATION_SCREEN, b);

                } else {

                    Toast.makeText(getApplicationContext(),"Please Enter Registered mobile number",Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A malformed body or a missing response object ends up here and is only logged,
                // so the user sees no message.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailureResponse(int requestType, @NonNull String errorMessage) {

    }
}
