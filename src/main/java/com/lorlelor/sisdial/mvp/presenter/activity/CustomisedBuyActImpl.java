/*
 * Presenter for the custom purchase screen: an instant buy, the GST rate and coupon application,
 * each sent as one tagged request through a freshly built UserApiModel. Nothing is computed here;
 * the GST and coupon replies arrive separately on the callback under their own request codes.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.CustomisedBuyActContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class CustomisedBuyActImpl extends BasePresenter implements CustomisedBuyActContract.IPresenter{

    public CustomisedBuyActImpl(Object view, Context context) {
        super(view, context);
    }

    /*--------Instant Buy Api------------*/
    @Override
    public void buynow_instant(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        // Instant buy goes through Buy_now_instant_get with the caller's map as is; no cart
        // request is made here.
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // 145 is the instant-buy request code.
        apiModel.Buy_now_instant_get(RequestCode.BUY_NOW_INSTANT, parameter);
    }

    /*------------get GST Percentage------------------*/
    @Override
    public void gst(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.getGSTpercent(RequestCode.GST, parameter);
    }
    /*------------Apply coupon------------------*/
    @Override
    public void applyCoupon(Context context, APIResponseCallback callBack, Map<String, String> paramtrs) {
        UserApiModel userapiModel = new UserApiModel(context, callBack);
        // Same coupon code as CartImpl, so a callback shared by both screens sees identical tags.
        userapiModel.applyCouponDetails(RequestCode.APPLY_COUPON_DETAILS, paramtrs);
    }
}
