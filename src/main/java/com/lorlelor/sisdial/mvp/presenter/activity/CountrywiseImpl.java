/*
 * Presenter for the countrywise history screen that fetches a nationality list through
 * UserApiModel and overrides the base response hooks. The request reports to the callback
 * argument; the overrides here only defer to BasePresenter.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.CountrywiseHistoryContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class CountrywiseImpl extends BasePresenter implements CountrywiseHistoryContract.IPresenter {

    public CountrywiseImpl(Object view, Context context) {
        super(view, context);
    }

    @Override
    public void countrywiseNationalityList(Context context, APIResponseCallback callBack, Map<String, String> perameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // Tagged NATIONALITIES, the same code StoreDecriptionActivityImpl uses for its own
        // nationality request.
        apiModel.getCountrywiseList(RequestCode.NATIONALITIES, perameter);
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {
        // Both overrides only defer to BasePresenter, so behaviour is the base class's.
        super.onSuccessResponse(requestCode, response, apiData);
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorMessage) {
        super.onFailureResponse(requestCode, errorMessage);
    }
}
