/*
 * Presenter for the store description screen that requests the nationality list through
 * UserApiModel and overrides the base response hooks. The request reports to the callback
 * argument, and the overrides here only defer to BasePresenter.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.StoreDescriptionActivityContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class StoreDecriptionActivityImpl extends BasePresenter implements StoreDescriptionActivityContract.IPresenter{

    public StoreDecriptionActivityImpl(Object view, Context context) {
        super(view, context);
    }

    /*----------Nationalities Countrywise List--------*/
    @Override
    public void nationalitiesList(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // Uses getnationalityList under NATIONALITIES, the same tag CountrywiseImpl gives its
        // getCountrywiseList request, so a callback serving both cannot tell them apart by code
        // alone.
        apiModel.getnationalityList(RequestCode.NATIONALITIES, parameter);
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {
        super.onSuccessResponse(requestCode, response, apiData);
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorMessage) {
        super.onFailureResponse(requestCode, errorMessage);
    }
}
