package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.SpecialCasesContract;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class SpecialCasesImpl extends BasePresenter implements SpecialCasesContract.IPresenter {

    /**
     * Presenter with no calls of its own. It only passes view and context to BasePresenter.
     */
    public SpecialCasesImpl(Object view, Context context) {
        super(view, context);
    }
}
