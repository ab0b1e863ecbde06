/*
 * Serves the demo requests: main and sub-categories, the plan list and the demo trial. Every
 * method builds a throwaway UserApiModel around the caller's context and callback, so the calls
 * keep no shared state. The presenter itself imposes no order among them.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.DemoFragContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class DemoFragImpl extends BasePresenter implements DemoFragContract.IPresenter {
    public DemoFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    @Override
    public void mainCat(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).mainCategories(RequestCode.MAIN_CATEGORIES,data);

    }

    /**
     * Tagged TRY_DEMO; TransactionalSMSFragImpl.tryDemo sends the identical request.
     */
    @Override
    public void tryDemo(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).tryaDemo(RequestCode.TRY_DEMO,data);
    }

    @Override
    public void subCat(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).subCategories(RequestCode.SUB_CATEGORIES,data);
    }

    /**
     * Uses getSMSPlans under the SERVICES_LIST code, the same pairing as BuyFragImpl.services and
     * TransactionalSMSFragImpl.smsPlans.
     */
    @Override
    public void services(Context context, APIResponseCallback callback, Map<String, String> data) {
        new UserApiModel(context,callback).getSMSPlans(RequestCode.SERVICES_LIST,data);
    }

}
