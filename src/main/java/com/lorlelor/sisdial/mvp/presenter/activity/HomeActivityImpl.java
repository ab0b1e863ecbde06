/*
 * Presenter for the home container that swaps in the home fragment and sends session-level
 * requests: cart details, token refresh and the user status check. Unlike most presenters here it
 * keeps its own typed reference to the view, which launchHomeFragment needs to replace fragments;
 * the network methods instead build a UserApiModel per call around the given context and callback.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.HomeActvityContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;
import com.lorlelor.sisdial.ui.fragment.HomeFragment;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class HomeActivityImpl extends BasePresenter implements HomeActvityContract.IPresenter {

    private Context context;
    /**
     * Typed copy of the view also passed to the base class, used only by launchHomeFragment.
     */
    private HomeActvityContract.IView mainContainView;

    public HomeActivityImpl(HomeActvityContract.IView mainContainView, Context context) {
        super(mainContainView, context);
        this.context = context;
        this.mainContainView = mainContainView;
    }

    @Override
    public void checkUserLogin(Context context, APIResponseCallback callBack, Map<String, String> parameter) {

    }

    @Override
    public void launchHomeFragment() {
        HomeFragment homeFragment = new HomeFragment();
        // A new HomeFragment is made on each call and shown under the tag homefrag with no
        // arguments; the view given to the constructor must be non-null or this throws.
        mainContainView.replaceRespectiveFragment(homeFragment, null, "homefrag");
    }

/*----------Cart------------*/
    @Override
    public void viewCartDetails(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.getCartDetails(RequestCode.GET_CART_DETAILS, parameter);
    }
/*-----------Authentication Key----------------*/
    @Override
    public void refreshtoken(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        // Token refresh is tagged REFRESH_TOKEN so its reply is told apart from the USER_STATUS
        // check.
        apiModel.update_token(RequestCode.REFRESH_TOKEN, parameter);
    }
    /*-----------CheckUser Active Or Not---------*/
    @Override
    public void checkUserActive(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
        UserApiModel apiModel = new UserApiModel(context, callBack);
        apiModel.user_status(RequestCode.USER_STATUS, parameter);
    }
}
