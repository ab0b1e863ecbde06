/*
 * Issues two requests, the category list and a user status check, each on a new UserApiModel built
 * from the caller's context and callback.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.HomeFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class HomeFragImpl extends BasePresenter implements HomeFragContract.IPresenter {

    public HomeFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void categoryList(Context context, APIResponseCallback callback, Map<String, String> data) {
      new UserApiModel(context,callback).categories(RequestCode.CATEGORY_LIST,data);
    }

    /**
     * The params map is passed through unchanged, and the response arrives on the given callback
     * tagged RequestCode.USER_STATUS.
     */
    @Override
    public void checkUserActive(Context context, APIResponseCallback callback, Map<String, String> params) {
        new UserApiModel(context,callback).user_status(RequestCode.USER_STATUS,params);
    }
}
