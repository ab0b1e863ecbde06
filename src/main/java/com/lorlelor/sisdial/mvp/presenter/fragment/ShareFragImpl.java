/*
 * Satisfies ShareFragContract's presenter interface on top of BasePresenter; it sends no requests
 * and only forwards the view and context at construction.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.ShareFragContract;

public class ShareFragImpl extends BasePresenter implements ShareFragContract.IPresenter {

    public ShareFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }
}
