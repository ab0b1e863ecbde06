/*
 * Presenter for the reseller sign-up form: it loads the country, state and city lists and submits
 * the reseller application, each as one request through a freshly built UserApiModel. It also
 * implements APIResponseCallback, but its success hook only defers to BasePresenter, and every
 * request reports to the callback argument rather than to the presenter. The location lookups
 * match those in SignupImpl and BillingDetailsImpl and use the same request codes.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.ResellerActivityContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class ResellerActivityImpl extends BasePresenter implements ResellerActivityContract.IPresenter, APIResponseCallback {

    private ResellerActivityContract.IView loginview;

    public ResellerActivityImpl(Object view, Context context) {
        super(view, context);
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
        // States are fetched with whatever map the caller builds; this presenter adds no country
        // or other key to narrow the list.
        apiModel.statesList(RequestCode.STATES, paramters);
    }
    /*----------Submit Reseller-----------*/
    @Override
    public void submit_reseller(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // The submission is tagged with the submit_reseller request code, which a callback must
        // match exactly to recognise the reply.
        apiModel.submit_reseller(RequestCode.submit_reseller, parameter);
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {

        super.onSuccessResponse(requestCode, response, apiData);

    }


    /**
     * The annotation silences lint's check on the event id passed to handleEvent.
     */
    @SuppressLint("WrongConstant")
    private void launchHomeScreen() {
        // Opens the home screen by event id through the shared controller instead of starting an
        // activity directly.
        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_HOME_SCREEN);
    }
}
