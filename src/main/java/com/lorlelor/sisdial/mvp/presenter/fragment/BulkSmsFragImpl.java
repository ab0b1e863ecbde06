/*
 * Implements BuyFragContract.IPresenter on top of BasePresenter, the same interface BuyFragImpl
 * implements. Here the overrides have empty bodies and build no UserApiModel, so the callbacks
 * passed to them are not called.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.BuyFragContract;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public class BulkSmsFragImpl extends BasePresenter implements BuyFragContract.IPresenter {
    /**
     * Forwards the view object and context to BasePresenter's constructor unchanged.
     */
    public BulkSmsFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void mainCat(Context context, APIResponseCallback callback, Map<String, String> data) {

    }

    @Override
    public void subCat(Context context, APIResponseCallback callback, Map<String, String> data) {

    }

    @Override
    public void services(Context context, APIResponseCallback callback, Map<String, String> data) {

    }

    @Override
    public void addtoCart(Context context, APIResponseCallback callback, Map<String, String> data) {

    }
}
