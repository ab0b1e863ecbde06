/*
 * Presenter for the history preview that requests history records through UserApiModel and also
 * implements APIResponseCallback. Its response hooks only defer to BasePresenter, and the history
 * call reports to the callback argument, so this presenter sees replies only when passed as its
 * own callback.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.HistoryPreviewContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class HistoryPreviewImpl extends BasePresenter implements HistoryPreviewContract.IPresenter, APIResponseCallback {

    public HistoryPreviewImpl(Object view, Context context) {
        super(view, context);
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {
        // Declared again for the callback interface but adds nothing to the base handling.
        super.onSuccessResponse(requestCode, response, apiData);
    }

    @Override
    public void history(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // Tagged HISTORY and sent with the caller's map unchanged.
        apiModel.history(RequestCode.HISTORY, parameter);
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorMessage) {
        super.onFailureResponse(requestCode, errorMessage);
    }
}
