/*
 * Presenter for the recovery code step: one method submits a code, the other asks for it to be
 * sent again. Both build a UserApiModel around the caller's context and callback and fire a single
 * request, so from this side the two can be called in any order and any number of times.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.ForgotPasswordVerificationContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class ForgotPasswordVerificationImpl extends BasePresenter implements ForgotPasswordVerificationContract.IPresenter{

    public ForgotPasswordVerificationImpl(Object view, Context context) {
        super(view, context);
    }
    /*-------------Submit OTP---------*/
    @Override
    public void submitOTP(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel userApiModel = new UserApiModel(context, callBack);
        userApiModel.submitOTP(RequestCode.SUBMIT_OTP, parameter);
    }
    /*-------------Resend OTP---------*/
    @Override
    public void resendOTP(Context context, APIResponseCallback callback, Map<String, String> parameter) {
        UserApiModel userapiModel = new UserApiModel(context, callback);
        // Resend carries its own RESEND_OTP tag, so a reply to a resend is not mistaken for a
        // reply to a submit.
        userapiModel.resend_otp_call(RequestCode.RESEND_OTP, parameter);
    }
}
