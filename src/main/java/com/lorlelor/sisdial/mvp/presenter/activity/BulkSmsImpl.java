/*
 * Presenter for the bulk SMS screen that forwards three view requests, for plans, subcategories
 * and the cart, to UserApiModel. Each method makes a new model with the caller's context and
 * callback and fires one request tagged by a RequestCode, so replies arrive asynchronously on that
 * callback rather than as return values.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.BulkSmsContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class BulkSmsImpl extends BasePresenter implements BulkSmsContract.IPresenter{

    public BulkSmsImpl(Object view, Context context) {
        super(view, context);
    }

    /*---------------Sms Plans Api Call---------------*/
    @Override
    public void smsPlans(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // The plan request is tagged SERVICES_LIST, so a callback must match plan responses on
        // that code rather than on a plan-specific one.
        apiModel.getSMSPlans(RequestCode.SERVICES_LIST, parameter);
    }
    /*-----------Sub Category Api Call-----------*/
    @Override
    public void subCat(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.subCategories(RequestCode.SUB_CATEGORIES,parameter);
    }
    /*------------Cart------------*/
    @Override
    public void viewCartDetails(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // The same cart code as CartImpl and HomeActivityImpl use for getCartDetails.
        apiModel.getCartDetails(RequestCode.GET_CART_DETAILS, parameter);

    }
}
