package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.ParamedicalContract;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class ParamedicalServicesImpl extends BasePresenter implements ParamedicalContract.IPresenter{

    /**
     * Presenter with no calls of its own. It only forwards view and context to BasePresenter.
     */
    public ParamedicalServicesImpl(Object view, Context context) {
        super(view, context);
    }
}
