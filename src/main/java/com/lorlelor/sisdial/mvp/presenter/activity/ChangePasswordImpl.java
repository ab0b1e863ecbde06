/*
 * Presenter for the password screen with two flows, changing a password and updating one, each
 * passed straight through to UserApiModel. Each call builds a model bound to the caller's context
 * and callback and sends the map unchanged; the presenter checks none of the fields.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.ChangePasswordContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class ChangePasswordImpl extends BasePresenter implements ChangePasswordContract.IPresenter{

    public ChangePasswordImpl(Object view, Context context) {
        super(view, context);
    }
    /*------------Change Password------------*/
    @Override
    public void changePassword(Context context, APIResponseCallback callBack, Map<String, String> parameters) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.changePassword(RequestCode.CHANGE_PASSWORD, parameters);
    }
    /*------------Update Password------------*/
    @Override
    public void updatepassword(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // Distinct from changePassword: this one is tagged UPDATE_PASSWORD and calls updatepass,
        // so the callback can tell the two outcomes apart.
        apiModel.updatepass(RequestCode.UPDATE_PASSWORD, parameter);

    }
}
