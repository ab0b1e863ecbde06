/*
 * Fetches about-us content by sending the caller's data map through a new UserApiModel tagged
 * RequestCode.ABOUT; the response goes to the callback passed in.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.AboutusFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class AboutusFragImpl extends BasePresenter implements AboutusFragContract.IPresenter {
    public AboutusFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    /**
     * A new model is built for every call, so repeated calls share nothing and each result arrives
     * separately on its callback.
     */
    @Override
    public void aboutUs(Context context, APIResponseCallback callback, Map<String, String> data) {
      new UserApiModel(context,callback).aboutus(RequestCode.ABOUT,data);
    }
}
