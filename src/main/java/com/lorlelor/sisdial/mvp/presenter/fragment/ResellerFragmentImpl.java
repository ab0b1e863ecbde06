/*
 * Loads the country, state and city lists, each through a new UserApiModel built from the caller's
 * context and callback, with its own RequestCode. SettingsFragImpl sends the same three requests
 * with the same codes, so response handling keyed on those codes applies to both.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.ResellerFragmentContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class ResellerFragmentImpl extends BasePresenter implements ResellerFragmentContract.IPresenter {
    public ResellerFragmentImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void countries(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).countryList(RequestCode.COUNTRIES,data);
    }

    /**
     * Nothing links this call to an earlier countries or states result; the data map alone carries
     * what the request needs.
     */
    @Override
    public void cities(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).cityList(RequestCode.CITIES,data);
    }

    @Override
    public void states(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).statesList(RequestCode.STATES,data);
    }
}
