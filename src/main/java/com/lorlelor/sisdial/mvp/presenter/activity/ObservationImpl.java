package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.ObservationContract;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class ObservationImpl extends BasePresenter implements ObservationContract.IPresenter {

    /**
     * Presenter with no requests of its own.
     */
    public ObservationImpl(Object view, Context context) {
        super(view, context);
    }

    /**
     * Both methods return immediately, so no callback is ever invoked.
     */
    @Override
    public void checkUserLogin(Context context, APIResponseCallback callBack, Map<String, String> parameter) {

    }

    @Override
    public void launchHomeFragment() {

    }
}
