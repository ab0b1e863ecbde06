/*
 * Presenter for the login screen that sends the credentials map to UserApiModel's login request
 * and implements APIResponseCallback itself. The login reply goes to the callback argument, so
 * this presenter's own onSuccessResponse, which only defers to BasePresenter, runs only when the
 * caller passes the presenter as that callback.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.LoginActivityContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class LoginActivityImpl extends BasePresenter implements LoginActivityContract.IPresenter, APIResponseCallback {

    private LoginActivityContract.IView loginview;

    public LoginActivityImpl(Object view, Context context) {
        super(view, context);
    }

    @Override
    public void userLogin(Context context, APIResponseCallback callBack, Map<String, String> parameters) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // Credentials travel only in the map, unchanged; the model is bound to the supplied
        // callback for this one request.
        apiModel.checkUserLogin(RequestCode.USER_LOGIN, parameters);
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {

        super.onSuccessResponse(requestCode, response, apiData);

    }

    /**
     * Suppresses lint's check on the event id passed to handleEvent.
     */
    @SuppressLint("WrongConstant")
    private void launchHomeScreen() {
        // The home screen is opened through the app-wide controller by event id rather than by
        // starting an activity here.
        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_HOME_SCREEN);
    }
}
