/*
 * Presenter that starts password recovery by handing the user's request map to UserApiModel under
 * FORGOT_PASSWORD. A new model is built around the given context and callback for the call, and
 * the outcome reaches the app only through that callback.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.ForgotPasswordContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class ForgotPasswordImpl extends BasePresenter implements ForgotPasswordContract.IPresenter{

    public ForgotPasswordImpl(Object view, Context context) {
        super(view, context);
    }
    /*------------Forgot Pasword Response------------*/
    @Override
    public void forgotPassword(Context context, APIResponseCallback callBack, Map<String, String> trequestParam) {
        UserApiModel userapiModel = new UserApiModel(context, callBack);
        // The map is passed on untouched; whatever identifies the account must already be in it.
        userapiModel.forgotPassword(RequestCode.FORGOT_PASSWORD, trequestParam);
    }
}
