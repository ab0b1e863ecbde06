/*
 * Lets a user set a new password in one of two modes, chosen by the "FragTagType" intent extra. In
 * "forgot" mode the old-password row is hidden and only the new password and user id are sent
 * through presenter.changePassword. Any other value also asks for the old password and sends it
 * through presenter.updatepassword. In both modes the save button checks the fields in a fixed
 * order and stops at the first failed check with a toast. The presenter reports back through this
 * activity's APIResponseCallback, and onSuccessResponse tells the two requests apart by request
 * code: a successful forgot-mode change opens the login screen, while a successful update returns
 * to the previous screen.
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

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.activity.ChangePasswordContract;
import com.lorlelor.sisdial.mvp.presenter.activity.ChangePasswordImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.ForgotPassPojo;
import com.lorlelor.sisdial.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as both the MVP view and the network callback, so one object receives presenter calls and
 * request results.
 */
public class ChangePasswordAct extends BaseAbstractActivity<ChangePasswordImpl> implements ChangePasswordContract.IView, APIResponseCallback {

    TextView tv_txt_oldpass;
    TextView btn_save_password;
    /**
     * buser_id comes from the "user_id" extra and goes into both kinds of request; password_type
     * decides in initializeViews which click handler the save button gets.
     */
    String buser_id, password_type;
    EditText et_old_pass;
    ImageView myaccountback;
    Bundle extras;
    /**
     * Holds this activity and is handed to the presenter so that responses come back to
     * onSuccessResponse below.
     */
    APIResponseCallback apiResponseCallback;
    ForgotPassPojo forgotPassPojo;
    EditText etpassword, confirmpass;

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.change_password_layout, null);
    }

    @Override
    public void setPresenter() {
        // The activity is passed twice, once for each interface the presenter is given.
        presenter = new ChangePasswordImpl(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        presenter.start();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        context = this;
        apiResponseCallback = this;
        // The intent must carry extras with "FragTagType": a missing bundle or a null type throws
        // a NullPointerException here or at the equalsIgnoreCase check below.
        extras = getIntent().getExtras();
        buser_id = extras.getString("user_id");
        password_type = extras.getString("FragTagType");
        etpassword = (EditText) findViewById(R.id.et_password_change);
        confirmpass = (EditText) findViewById(R.id.confirmPass);
        btn_save_password = (TextView) findViewById(R.id.btn_save_password);
        tv_txt_oldpass = (TextView) findViewById(R.id.tv_txt_oldpass);
        et_old_pass = (EditText) findViewById(R.id.et_old_password);
        // The comparison ignores case, so "Forgot" or "FORGOT" also picks this mode; any other
        // value gets the handler that needs the old password.
        if (password_type.equalsIgnoreCase("forgot")) {
            tv_txt_oldpass.setVisibility(View.GONE);
            et_old_pass.setVisibility(View.GONE);
            btn_save_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: new password present, its length, confirm field
                    // present, its length, then equality, and only the first failure is shown. The
                    // length rule is a minimum, so 6 characters pass and 5 fail.
                    if (etpassword.getText().toString() != ""&& !etpassword.getText().toString().isEmpty()) {
                        if (etpassword.getText().toString().length() < 6) {
                            Toast.makeText(context,"Password must be 6 characters", Toast.LENGTH_LONG).show();
                        } else {
                            if (confirmpass.getText().toString() != ""&& !confirmpass.getText().toString().isEmpty()) {
                                if (confirmpass.getText().toString().length() < 6) {
                                    Toast.makeText(context,"Confirm Password must be 6 characters", Toast.LENGTH_LONG).show();
                                } else {
                                    // Equality is exact and case-sensitive, so "secret1" and
                                    // "Secret1" count as a mismatch.
                                    if (etpassword.getText().toString().equals(confirmpass.getText().toString())) {

                                        // This request sends only the new password, under
                                        // "password", together with "user_id"; no old password is
                                        // needed.
                                        Map<String, String> map = new HashMap<>();
                                        map.put("password", etpassword.getText().toString());
                                        map.put("user_id", buser_id);

                                        presenter.changePassword(context, apiResponseCallback, map);
                                    } else {
                                        Toast.makeText(context,"Password does not matched", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                Toast.makeText(context,"Please Enter Confirm Password", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(context,"Please Enter Password", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {

            // The change mode puts the old-password field in front of the same checks, with the
            // same six-character minimum.
            btn_save_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (et_old_pass.getText().toString() != ""&& !et_old_pass.getText().toString().isEmpty()) {
                        if (et_old_pass.getText().toString().length() < 6) {
                            Toast.makeText(context,"old Password must be 6 characters", Toast.LENGTH_LONG).show();
                        } else {
                            if (etpassword.getText().toString() != ""&& !etpassword.getText().toString().isEmpty()) {
                                if (etpassword.getText().toString().length() < 6) {
                                    Toast.makeText(context,"Password must be 6 characters", Toast.LENGTH_LONG).show();
                                } else {
                                    if (confirmpass.getText().toString() != ""&& !confirmpass.getText().toString().isEmpty()) {
                                        if (confirmpass.getText().toString().length() < 6) {
                                            Toast.makeText(context,"Confirm Password must be 6 characters", Toast.LENGTH_LONG).show();
                                        } else {
                                            if (etpassword.getText().toString().equals(confirmpass.getText().toString())) {

                                                Map<String, String> map = new HashMap<>();
                                                // The keys differ from the forgot request: the new
                                                // password goes under "new_password", next to
                                                // "old_password".
                                                map.put("user_id", buser_id);
                                                map.put("old_password", et_old_pass.getText().toString());
                                                map.put("new_password", etpassword.getText().toString());
                                                presenter.updatepassword(context, apiResponseCallback, map);
                                            } else {
                                                Toast.makeText(context,"Password does not matched", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(context,"Please Enter Confirm Password", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                Toast.makeText(context,"Please Enter Password", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(context,"Please Enter old Password", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        myaccountback = (ImageView) findViewById(R.id.myaccountback);
        apiResponseCallback = this;
        myaccountback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back arrow does the same as the hardware back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object data) {
        try {
            // Each request code has its own block; a response whose code matches neither block is
            // ignored.
            if (RequestCode.CHANGE_PASSWORD == requestCode) {
                JSONObject jsonObject = new JSONObject(response);

                // "status_code" is checked before "status", so a response with this code only
                // shows its message, even if its status is true.
                if (jsonObject.optString("status_code").equals("5000")) {
                    //show server error
                    Util.getInstance().cusToast(context, jsonObject.optString("message"));

                } else {

                    // optString reads a JSON boolean true as "true", so both a boolean and a
                    // string value match; any other value only shows the message.
                    if (jsonObject.optString("status").equals("true")) {

                        Util.getInstance().cusToast(context, jsonObject.optString("message"));

                        // After a forgot-mode reset, the user goes to the login screen through the
                        // application controller event instead of back to the previous screen.
                        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_LOGIN_SCREEN);

                    } else {
                        Util.getInstance().cusToast(context, jsonObject.optString("message"));

                    }

                }
            }

            if (RequestCode.UPDATE_PASSWORD == requestCode) {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.optString("status_code").equals("5000")) {
                    //show server error
                    Util.getInstance().cusToast(context, jsonObject.optString("message"));

                } else {

                    if (jsonObject.optString("status").equals("true")) {

                        Util.getInstance().cusToast(context, jsonObject.optString("message"));

                        // After an update that needed the old password, the activity returns to
                        // the previous screen.
                        onBackPressed();

                    } else {
                        Util.getInstance().cusToast(context, jsonObject.optString("message"));

                    }

                }
            }


        } catch (Exception e) {
            // Malformed JSON lands here and is only printed, so the user sees no message.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String response) {

    }
}
