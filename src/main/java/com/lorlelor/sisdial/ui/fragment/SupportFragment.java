/*
 * Shows the support screen, where one action opens a dialog for sending a message to support and
 * the other opens a dialog that phones the support number. initialiseViews wires both actions and
 * requests the contact details at once. The CONTACT reply stores the first returned mobile number
 * in str_number, which the call dialog shows and dials. A submitted message goes through the
 * presenter, and the RAISE_COMPLAINT reply closes the dialog held in alertDialog_resp and raises
 * the launch-home event.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.fragment.SupportFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.SupportFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.ContactPojo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SupportFragment extends BaseAbstractFragment<SupportFragImpl> implements SupportFragContract.IView, APIResponseCallback {


    TextView send_support_msg;
    Dialog dialog_call;
    RelativeLayout call_support, rl_raise_a_message;
    TextView tv_user_msg;
    APIResponseCallback apiResponseCallback;
    /**
     * Holds the most recently opened message dialog so the success response can dismiss it; each
     * tap on the message action replaces it.
     */
    private AlertDialog alertDialog_resp;

    ContactPojo contactPojo;

    Context context;
    /**
     * The support number from the contact response; it stays null until that response arrives.
     */
    String str_number;

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.support_layout, null);
        return view;
    }

    @Override
    public void setPresenter() {
        presenter = new SupportFragImpl(this, getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the view field as set by getFragmentView; nothing is inflated here.
        return view;
    }

    @Override
    protected void initialiseViews() {
        super.initialiseViews();
        apiResponseCallback = this;
        // The activity serves as context for the call dialog and the contact request.
        context = getActivity();

        tv_user_msg = (TextView) view.findViewById(R.id.raiseamessage);
        call_support = (RelativeLayout) view.findViewById(R.id.call_support);

        tv_user_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_supprt_rise, null);
                // A new dialog is built on every tap from its own layout, with no title, and it
                // can be cancelled with back.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setView(dialogView);
                alertDialog.setCancelable(true);
                alertDialog_resp = alertDialog;

                ImageView crossImage = (ImageView) dialogView.findViewById(R.id.crossimage);
                TextView submitButton = (TextView) dialogView.findViewById(R.id.btn_tv_submit_msg);

                final EditText rise_msg = (EditText) dialogView.findViewById(R.id.et_rise_msg);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty text shows a toast and sends nothing; any non-empty text, even
                        // spaces only, is sent with the session user id.
                        if (!rise_msg.getText().toString().isEmpty() && rise_msg.getText().toString() != "") {

                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", userSession.getUserDetails().get("id"));
                            map.put("message", rise_msg.getText().toString());
                            // The reply arrives in onSuccessResponse as RAISE_COMPLAINT.
                            presenter.rise(getActivity(), apiResponseCallback, map);

                        } else {
                            Toast.makeText(getActivity(), "Please Enter your message", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                crossImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                // The animation is set on the window before show so it applies when the dialog
                // appears.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                alertDialog.show();

            }
        });

        call_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call dialog is also rebuilt on each tap and kept in dialog_call so the inner
                // listeners can dismiss it.
                dialog_call = new Dialog(context);
                dialog_call.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_call.setContentView(R.layout.call_dialog_support);
                // The transparent background lets the layout's own shape show; the window fills
                // the width, wraps its height and is centred.
                dialog_call.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_call.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                Window window = dialog_call.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);

                TextView txt_number = (TextView) dialog_call.findViewById(R.id.tv_call_number);
                // Shows whatever str_number holds at tap time, which is still null if the contact
                // response has not arrived.
                txt_number.setText(str_number);

                ImageView crossimage = (ImageView) dialog_call.findViewById(R.id.crossimage);
                TextView call_btn_support = (TextView) dialog_call.findViewById(R.id.call_btn_support);

                crossimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_call.dismiss();
                    }
                });

                call_btn_support.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From Android M (API 23), CALL_PHONE is a runtime permission, so the
                        // grant is checked before calling and asked for when missing; once granted,
                        // the next tap calls. On older versions the manifest grant is enough.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Log.d("hhhh", "Permissions not granted");
                                // Request code 100 tags this permission request, and the dialog
                                // stays open meanwhile.
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
                            } else {
                                // ACTION_CALL places the call directly instead of only opening the
                                // dialer; for example, str_number "12345" gives the URI
                                // "tel:12345".
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str_number));
                                startActivity(intent);
                                dialog_call.dismiss();
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str_number));
                            startActivity(intent);
                            dialog_call.dismiss();
                        }
                    }
                });

                dialog_call.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                dialog_call.show();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        // The contact request is made as soon as the views are set up so that str_number can be
        // filled before the call dialog is opened.
        presenter.contactUs(context, apiResponseCallback, map);

    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String responseText, @Nullable Object obj) {

        try {
            // Parse failures and any other exception, such as an empty contact list at get(0), are
            // caught below and only printed.
            JSONObject jsonObject = new JSONObject(responseText);
            // 138: raise a message
            if (RequestCode.RAISE_COMPLAINT == requestCode) {
                // A false status shows nothing and leaves the message dialog open for another try.
                if (jsonObject.optString("status").equals("true")) {
                    Toast.makeText(getActivity(), "Message submitted Successfully", Toast.LENGTH_SHORT).show();
                    alertDialog_resp.dismiss();
                    Bundle bundle = new Bundle();

                    bundle.putString("FragTag", "");
                    // Home is launched through the application controller's event with an empty
                    // FragTag, not by starting an activity here.
                    ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_HOME_SCREEN, bundle);
                }
            // 120: contact details
            } else if (RequestCode.CONTACT == requestCode) {
                if (jsonObject.optString("status").equals("true")) {
                    contactPojo = new Gson().fromJson(responseText, ContactPojo.class);
                    // Only the first contact's mobile number is kept.
                    str_number = contactPojo.getResponse().get(0).getMobile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorText) {

    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {
        
    }


}
