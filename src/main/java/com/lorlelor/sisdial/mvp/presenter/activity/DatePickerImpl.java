package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.DatePickerContract;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class DatePickerImpl extends BasePresenter implements DatePickerContract.IPresenter{

    /**
     * Presenter with no calls of its own. It only passes the view and context to BasePresenter.
     */
    public DatePickerImpl(Object view, Context context) {
        super(view, context);
    }
}
