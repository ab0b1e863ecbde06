/*
 * Reads and updates profile details, each through its own new UserApiModel built from the caller's
 * context and callback. The two requests carry distinct codes, PROFILE and UPDATE_PROFILE, so one
 * callback serving both can tell a fetched profile from an update result.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.ProfileFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class ProfileFragImpl extends BasePresenter implements ProfileFragContract.IPresenter {
    public ProfileFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void getProfile(Context context, APIResponseCallback callback, Map<String, String> data) {
     new UserApiModel(context,callback).profileDetails(RequestCode.PROFILE,data);
    }

    /**
     * Nothing here reloads the profile after an update; the caller must call getProfile again if
     * it needs fresh data.
     */
    @Override
    public void updateProfile(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).updateProfile(RequestCode.UPDATE_PROFILE,data);
    }
}
