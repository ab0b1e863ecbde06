/*
 * Login screen. It checks for a 10-character mobile and a non-empty password, then sends both
 * through presenter.userLogin with this activity as the callback. On a successful USER_LOGIN reply
 * it parses LoginPojo, saves the profile and address in the user session, launches home and closes
 * this task's activities. Other taps lead to the forgot-password and signup screens through
 * ApplicationController events, go straight to HomeActivity to skip login, or toggle password
 * visibility. Runtime permissions are requested at the end of view setup.
 */
package com.lorlelor.sisdial.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.activity.LoginActivityContract;
import com.lorlelor.sisdial.mvp.presenter.activity.LoginActivityImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.LoginPojo;
import com.lorlelor.sisdial.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseAbstractActivity<LoginActivityImpl> implements LoginActivityContract.IView, View.OnClickListener, APIResponseCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() runs right after super.onCreate, so the presenter must already be assigned once
        // super.onCreate returns.
        presenter.start();
    }

    TextView btn_login, txtsignup, tvloginpg_regbtn, tvloginpg_forgotpassword, text_forgotpass, tv_btn_skip, tv_btn_pass_show;
    EditText etloginusername, etloginpassword;
    LoginPojo loginPojo;
    private String password;
    /**
     * Holds "false" or "true" and flips on each tap of the show-password control.
     */
    private String show_pass_status = "false";

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.activity_login, null);
    }

    @Override
    public void setPresenter() {
        presenter = new LoginActivityImpl(this, this);
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        context = this;

        text_forgotpass = findViewById(R.id.text_forgotpass);
        tv_btn_pass_show = findViewById(R.id.tv_pass_show);

        text_forgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_FORGOTPASS_SCREEN);

            }
        });

        txtsignup = findViewById(R.id.txtsignup);
        txtsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_SIGNUP_SCREEN);


            }
        });

        etloginusername = findViewById(R.id.etloginusername);
        etloginpassword = findViewById(R.id.etloginpassword);
        btn_login = findViewById(R.id.btn_login);

        //skip button click listener for new  user
        tv_btn_skip = findViewById(R.id.underlined_btn_skip);
        tv_btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("FragTag", "");
                // Skip starts HomeActivity directly with an empty FragTag instead of going through
                // ApplicationController.
                startActivity(new Intent(LoginActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));


            }
        });

        //For Show password in Login Page

        tv_btn_pass_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: the status is "false", so the field shows plain text and the status
                // becomes "true"; the next tap masks it again. TYPE_CLASS_TEXT is kept in both
                // cases so only the variation changes.
                if (show_pass_status == "false") {
                    etloginpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    show_pass_status = "true";

                } else if (show_pass_status == "true") {
                    etloginpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    show_pass_status = "false";
                }
            }
        });

        takepermissions();
    }

    /**
     * Request code passed with the permission request so its result can be matched.
     */
    static final int RequestPermissionCode = 100;

    @TargetApi(Build.VERSION_CODES.M)
    private void takepermissions() {
        // When any of the checks reports a permission as not granted, all four permissions are
        // requested together in one call.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) ||

                (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||

                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||

                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            requestPermissions(new String[]{
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, RequestPermissionCode);
        }
    }

    @Override
    protected void setListenerToViews() throws NullPointerException {
        super.setListenerToViews();
        // Only the login button uses the activity-wide onClick. This needs btn_login to have been
        // found in initializeViews first, or it throws.
        btn_login.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Only the login button is handled; clicks from any other view id do nothing.
        if (view.getId() == R.id.btn_login) {
            String username = etloginusername.getText().toString();
            password = etloginpassword.getText().toString();
            // Checks run in order: empty mobile, then length, then empty password. The first
            // failure shows a toast and no request is sent.
            if (username == "" || username.isEmpty()) {
                Toast.makeText(context, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (!(username.length() == 10)) {
                Toast.makeText(context, "Mobile Number must be 10 digits", Toast.LENGTH_SHORT).show();
            } else if (password == "" || password.isEmpty()) {
                Toast.makeText(context, "Please Enter Password", Toast.LENGTH_SHORT).show();
            } else {

                Map<String, String> par = new HashMap<>();
                par.put("mobile", username);
                par.put("password", password);
                presenter.userLogin(context, this, par);
            }
        }
    }

    @Override
    public void onSuccessResponse(int requestType, @NonNull String response, @Nullable Object data) {
        if (RequestCode.USER_LOGIN == requestType) {
            try {


                JSONObject object = new JSONObject(response);

                // A "5000" status_code is tested before the status flag and only shows the server
                // message.
                if (object.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(context, object.optString("message"));
                } else if (object.optString("status").equals("true")) {


                    Log.e("login", "onSuccessResponse");

                    loginPojo = new Gson().fromJson(response, LoginPojo.class);

                    String username;

                    username = loginPojo.getResponse().getName();
                    String id = loginPojo.getResponse().getId();
                    String mobile = loginPojo.getResponse().getMobile();
                    loginPojo.getResponse().getPassword();
                    String email = loginPojo.getResponse().getEmail();
                    String gender = loginPojo.getResponse().getGender();
                    String country = loginPojo.getResponse().getCountry_id();
                    String state = loginPojo.getResponse().getState_id();
                    String city = loginPojo.getResponse().getCity_id();
                    String district= loginPojo.getResponse().getCity_id();
                    String location = loginPojo.getResponse().getLocation();
                    String gstnumber = loginPojo.getResponse().getGst_number();


                    // Profile fields and address fields go into separate session stores under the
                    // same id. Three profile slots are stored empty.
                    userSession.StoreUserDetails(id, username, gender, mobile,email, "", "", "", gstnumber);
                    userSession.StoreAddressDetails(id,country,state,city,district,location);




                    Bundle b = new Bundle();
                    b.putString("FragTag", "");

                    ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_HOME_SCREEN, b);
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // from home does not return to login.
                    finishAffinity();

                } else {

                    // Reached for any status other than "true" when no "5000" code is present.
                    Toast.makeText(getApplicationContext(), "Unable to login, Please Check entered login credentials ",Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Malformed JSON or a missing response object is only logged, so the user sees no
                // message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailureResponse(int requestType, @NonNull String errorMessage) {

    }
}
