/*
 * Fetches the order list through a new UserApiModel tagged RequestCode.ORDERS; results go to the
 * callback the view supplies.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.OrdersFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class OrdersFragImpl extends BasePresenter implements OrdersFragContract.IPresenter {
    public OrdersFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    /**
     * Any filtering or paging has to be in the data map, since the presenter adds nothing to it.
     */
    @Override
    public void myOrders(Context context, APIResponseCallback callback, Map<String, String> data) {
      new UserApiModel(context,callback).orders(RequestCode.ORDERS,data);
    }
}
