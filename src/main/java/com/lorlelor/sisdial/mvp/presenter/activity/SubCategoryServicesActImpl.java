/*
 * Binds SubCategoryServicesActContract's presenter interface to BasePresenter without adding
 * methods or state; construction forwards the view object and context unchanged.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.activity.SubCategoryServicesActContract;

public class SubCategoryServicesActImpl extends BasePresenter implements SubCategoryServicesActContract.IPresenter {
    public SubCategoryServicesActImpl(Object ui, Context context) {
        super(ui, context);
    }
}
