/*
 * Presenter for the billing step that turns each view request into one network call. Every method
 * builds a fresh UserApiModel bound to the caller's context and callback, then invokes one model
 * endpoint tagged with a RequestCode constant. It keeps no state of its own beyond what
 * BasePresenter holds, so the calls can be made in any order and repeated freely. Results never
 * come back as return values; they arrive later on the supplied APIResponseCallback, which
 * receives the request code with each reply and can tell replies apart by it.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.BillingDetailsContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class BillingDetailsImpl extends BasePresenter implements BillingDetailsContract.IPresenter{

    public BillingDetailsImpl(Object view, Context context) {
        super(view, context);
    }

    /*-------------Billing Details  Api call   ---------------*/
    @Override
    public void billingDet(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        // A model is built per call, so each request carries the callback passed in with it rather
        // than one fixed when the presenter was made.
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.billingDetails(RequestCode.BILLING_DETAILS, parameter);
    }

    /*-------------Country List API----------------*/
    @Override
    public void countries(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.countryList(RequestCode.COUNTRIES, parameter);
    }

    /*------------City API------------*/
    @Override
    public void cities(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // Same CITIES code as ResellerActivityImpl and SignupImpl use, so one switch on the
        // request code can serve the city lookup on all three screens.
        apiModel.cityList(RequestCode.CITIES, parameter);
    }
    /*------------State List API------------*/
    @Override
    public void states(Context context, APIResponseCallback callBack, Map<String, String> paramters) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.statesList(RequestCode.STATES, paramters);
    }
    /*-------------Update Profile----------*/
    @Override
    public void updateProfile(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.updateProfile(RequestCode.UPDATE_PROFILE, parameter);
    }
    /*----------Place Order Api-------*/
    @Override
    public void placeorder(Context context, APIResponseCallback callback, Map<String, String> perameter) {
        UserApiModel apiModel = new UserApiModel(context, callback);
        // Order placement forwards the caller's map unchanged and leaves the outcome to the
        // callback argument; the presenter does not watch for the result itself.
        apiModel.makePlaceOrder(RequestCode.PLACE_ORDER, perameter);
    }
}
