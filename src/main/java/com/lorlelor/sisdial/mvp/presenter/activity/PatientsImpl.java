package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.PatientsContract;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class PatientsImpl extends BasePresenter implements PatientsContract.IPresenter {

    /**
     * Presenter with no calls of its own. It only hands view and context to BasePresenter.
     */
    public PatientsImpl(Object view, Context context) {
        super(view, context);
    }
}
