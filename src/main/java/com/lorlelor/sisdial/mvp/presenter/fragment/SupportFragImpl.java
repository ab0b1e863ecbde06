/*
 * Handles two requests, raising a complaint and sending the contact form, each on a new
 * UserApiModel built from the caller's context and callback.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.SupportFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class SupportFragImpl extends BasePresenter implements SupportFragContract.IPresenter {
    public SupportFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void rise(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).raiseComplaint(RequestCode.RAISE_COMPLAINT,data);
    }

    /**
     * This is the same request under the same CONTACT code as ContactusFragImpl.contactUs, so the
     * code alone does not show which presenter sent it.
     */
    @Override
    public void contactUs(Context context, APIResponseCallback callback, Map<String, String> data) {
      new UserApiModel(context,callback).contact(RequestCode.CONTACT,data);
    }
}
