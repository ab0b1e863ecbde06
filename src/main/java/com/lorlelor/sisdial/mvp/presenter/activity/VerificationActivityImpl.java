/*
 * Sends the verification flow's three user requests (OTP submission, OTP resend and user
 * registration), each through a new UserApiModel built from the caller's context and callback.
 * Each method tags its request with its own RequestCode, so whoever handles the responses can tell
 * them apart by API_TYPE. The two response overrides only defer to BasePresenter, so any handling
 * lives there.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.VerificationActivityContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class VerificationActivityImpl extends BasePresenter implements VerificationActivityContract.IPresenter {

    public VerificationActivityImpl(Object ui, Context context) {
        super(ui, context);
    }


    @Override
    public void onSuccessResponse(int API_TYPE, @NonNull String response, @Nullable Object responseObject) {
        super.onSuccessResponse(API_TYPE, response, responseObject);
    }

    @Override
    public void onFailureResponse(int API_TYPE, @NonNull String errorString) {
        super.onFailureResponse(API_TYPE, errorString);
    }


    /**
     * The callback argument receives the outcome, not necessarily this presenter, because the
     * callback is what UserApiModel is built with.
     */
    @Override
    public void submit_otp(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context, callback).submitOTP(RequestCode.SUBMIT_OTP, data);
    }

    @Override
    public void resendOTP(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context, callback).resend_otp_call(RequestCode.RESEND_OTP, data);
    }

    @Override
    public void registerUser(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context, callback).userRegister(RequestCode.REGISTER_USER, data);
    }

}
