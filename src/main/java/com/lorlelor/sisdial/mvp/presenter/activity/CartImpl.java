/*
 * Presenter for the cart screen covering the GST rate, the cart contents, item removal and
 * coupons. Every method is stateless: it builds a UserApiModel around the given context and
 * callback, issues one tagged request and returns at once, leaving the result to the callback. The
 * GST and coupon calls use the same request codes as CustomisedBuyActImpl, so one callback can
 * handle both screens' replies.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.CartContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class CartImpl extends BasePresenter implements CartContract.IPresenter{

    public CartImpl(Object view, Context context) {
        super(view, context);
    }

    /*------------get GST Percentage------------------*/
    @Override
    public void gst(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // The rate arrives later through the callback under the GST code; this method returns
        // before it is known.
        apiModel.getGSTpercent(RequestCode.GST, parameter);
    }

    /*------------Cart------------*/
    @Override
    public void viewCartDetails(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.getCartDetails(RequestCode.GET_CART_DETAILS, parameter);
    }

    /*------------Remove cart item------------*/
    @Override
    public void removeCartItem(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // Which item to remove travels only in the parameter map; the presenter adds nothing to
        // it.
        apiModel.removecartitem(RequestCode.REMOVE_CART_ITEM, parameter);
    }

    /*------------Applt Coupon------------*/
    @Override
    public void applyCoupon(Context context, APIResponseCallback callBack, Map<String, String> paramtrs) {
        UserApiModel userapiModel = new UserApiModel(context, callBack);
        userapiModel.applyCouponDetails(RequestCode.APPLY_COUPON_DETAILS, paramtrs);

    }
}
