/*
 * Issues order placement and payment-status updates, each by building a fresh UserApiModel from
 * the caller's context and callback and passing the data map with its own RequestCode. The
 * presenter keeps no state between the two calls, so whatever the status update needs must come in
 * through its own data map.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.Webactivitycontract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class Webactivityimpl extends BasePresenter implements Webactivitycontract.IPresenter {
    public Webactivityimpl(Object ui, Context context)
    {
        super(ui, context);
    }

    @Override
    public void placeorder(Context context, APIResponseCallback callback, Map<String, String> data) {
      new UserApiModel(context,callback).makePlaceOrder(RequestCode.PLACE_ORDER,data);
    }

    @Override
    public void update_payment_status(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).update_payment_status(RequestCode.update_payment_status,data);
    }
}
