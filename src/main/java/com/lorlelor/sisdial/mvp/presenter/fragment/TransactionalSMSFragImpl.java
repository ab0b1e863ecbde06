/*
 * Sends categories, the plan list, demo trials, cart additions and instant buys, each through a
 * new UserApiModel built from the caller's context and callback. Every method tags its request
 * with a distinct RequestCode, which is how a shared callback tells the six responses apart.
 * Several of these repeat requests that BuyFragImpl and DemoFragImpl send, under the same codes.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.TransactionalSMSFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class TransactionalSMSFragImpl extends BasePresenter implements TransactionalSMSFragContract.IPresenter {

    public TransactionalSMSFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void tryDemo(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).tryaDemo(RequestCode.TRY_DEMO,data);
    }

    @Override
    public void mainCat(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).mainCategories(RequestCode.MAIN_CATEGORIES,data);
    }

    /**
     * Named smsPlans here but sent through getSMSPlans tagged SERVICES_LIST, so handlers must
     * match that code.
     */
    @Override
    public void smsPlans(Context context, APIResponseCallback callback, Map<String, String> data) {
     new UserApiModel(context,callback).getSMSPlans(RequestCode.SERVICES_LIST,data);
    }

    /**
     * Sent under BUY_NOW_INSTANT rather than ADD_TO_CART, which lets the callback route an instant
     * purchase differently from a cart addition.
     */
    @Override
    public void buynow_instant(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).Buy_now_instant_get(RequestCode.BUY_NOW_INSTANT, data);
    }
    @Override
    public void addtoCart(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).addtocart(RequestCode.ADD_TO_CART,data);
    }

    @Override
    public void subCat(Context context, APIResponseCallback callback, Map<String, String> data) {
     new UserApiModel(context,callback).subCategories(RequestCode.SUB_CATEGORIES,data);
    }
}
