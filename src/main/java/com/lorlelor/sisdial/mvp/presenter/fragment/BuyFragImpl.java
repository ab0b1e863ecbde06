/*
 * Drives the catalogue requests: main categories, sub-categories, the service plan list and adding
 * to cart. Each method builds a fresh UserApiModel from the caller's context and callback and tags
 * the request with its own RequestCode, so a shared callback can route each response by that code.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.BuyFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class BuyFragImpl extends BasePresenter implements BuyFragContract.IPresenter {
    public BuyFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void mainCat(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).mainCategories(RequestCode.MAIN_CATEGORIES,data);
    }

    @Override
    public void subCat(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).subCategories(RequestCode.SUB_CATEGORIES,data);
    }

    /**
     * The request goes through getSMSPlans but is tagged SERVICES_LIST, so a response handler must
     * match that code for this call.
     */
    @Override
    public void services(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).getSMSPlans(RequestCode.SERVICES_LIST,data);
    }

    @Override
    public void addtoCart(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).addtocart(RequestCode.ADD_TO_CART,data);
    }
}
