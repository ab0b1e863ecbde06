/*
 * Sends the same country, city and state list requests as ResellerFragmentImpl, plus a
 * save-settings request. Each method builds a fresh UserApiModel from the caller's context and
 * callback and tags its request with a distinct RequestCode, so one callback can tell the four
 * responses apart.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.SettingsFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class SettingsFragImpl extends BasePresenter implements SettingsFragContract.IPresenter {
    public SettingsFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void countries(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).countryList(RequestCode.COUNTRIES,data);
    }

    @Override
    public void cities(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).cityList(RequestCode.CITIES,data);
    }

    @Override
    public void states(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).statesList(RequestCode.STATES,data);
    }

    /**
     * Sent under SAVE_SETTINGS with the map as given. The list requests above do not feed into it,
     * so the caller must put every setting into the map itself.
     */
    @Override
    public void saveSettings(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).settings(RequestCode.SAVE_SETTINGS,data);
    }
}
