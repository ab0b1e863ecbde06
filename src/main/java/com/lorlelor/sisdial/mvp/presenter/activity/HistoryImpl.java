package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.HistoryActivityContract;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class HistoryImpl extends BasePresenter implements HistoryActivityContract.IPresenter {

    /**
     * Presenter with no requests of its own.
     */
    public HistoryImpl(Object view, Context context) {
        super(view, context);
    }

    @Override
    public void launchHomeFragment() {
    }

    /**
     * history() sends nothing and never calls callBack. HistoryPreviewImpl makes the real request,
     * with code 114.
     */
    @Override
    public void history(Context context, APIResponseCallback callBack, Map<String, String> parameter) {

    }
}
