/*
 * Presenter for registration that registers the user and loads the country, state and city lists
 * used by the sign-up form. Each method builds a UserApiModel around the given context and
 * callback and sends one tagged request, returning before any reply arrives. The lookup codes
 * equal those used by the reseller and billing presenters, so responses can be handled the same
 * way on every screen that shows these lists.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.SignupActContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class SignupImpl extends BasePresenter implements SignupActContract.IPresenter {

    public SignupImpl(Object view, Context context) {
        super(view, context);
    }

    @Override
    public void registerUser(Context context, APIResponseCallback callBack, Map<String, String> parameters) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // The registration map is forwarded unchanged under REGISTER_USER; the presenter checks no
        // field.
        apiModel.userRegister(RequestCode.REGISTER_USER, parameters);
    }

    /*----------Country List-----------*/
    @Override
    public void countries(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.countryList(RequestCode.COUNTRIES, parameter);
    }
    /*----------City List-----------*/
    @Override
    public void cities(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.cityList(RequestCode.CITIES, parameter);
    }
    /*----------State List-----------*/
    @Override
    public void states(Context context, APIResponseCallback callBack, Map<String, String> paramters) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.statesList(RequestCode.STATES, paramters);
    }
}
