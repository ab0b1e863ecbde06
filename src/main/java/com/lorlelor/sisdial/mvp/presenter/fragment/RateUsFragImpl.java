/*
 * Sends the rate-us request by handing the caller's params map to UserApiModel.rateus_get on a new
 * model instance tagged RequestCode.RATE_US.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.RateUsFraContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class RateUsFragImpl extends BasePresenter implements RateUsFraContract.IPresenter {

    public RateUsFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    /**
     * The response reaches the callback argument; the presenter stores neither params nor the
     * result.
     */
    @Override
    public void rateus(Context context, APIResponseCallback callback, Map<String, String> params) {
        new UserApiModel(context,callback).rateus_get(RequestCode.RATE_US,params);

    }
}
