/*
 * Requests the notification list by handing the caller's data map to a new UserApiModel tagged
 * RequestCode.NOTIFICATIONS; the response goes to the callback passed in.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.NotiFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class NotiFragImpl extends BasePresenter implements NotiFragContract.IPresenter {

    public NotiFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    /**
     * Nothing is cached here: each call sends a fresh request, so refreshing the list means
     * calling this again.
     */
    @Override
    public void noti(Context context, APIResponseCallback callback, Map<String, String> data) {
       new UserApiModel(context,callback).notifications(RequestCode.NOTIFICATIONS,data);
    }


}
