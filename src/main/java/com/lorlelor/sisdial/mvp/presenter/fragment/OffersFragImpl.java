/*
 * Loads offers by passing the caller's data map to UserApiModel.offerszone on a new model
 * instance, tagging the request RequestCode.OFFER_SERVICES.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.OffersFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class OffersFragImpl extends BasePresenter implements OffersFragContract.IPresenter {
    public OffersFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    /**
     * A handler keyed on request codes must match OFFER_SERVICES here, not a code named after the
     * offers method.
     */
    @Override
    public void offers(Context context, APIResponseCallback callback, Map<String, String> data) {
       new UserApiModel(context,callback).offerszone(RequestCode.OFFER_SERVICES,data);
    }
}
