/*
 * Declares the share screen as a fragment that receives API responses and clicks, with every
 * callback body empty. getFragmentView returns null and setPresenter creates no presenter, so
 * nothing is inflated and no request is made.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorlelor.sisdial.mvp.contract.fragment.ShareFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.ShareFragImpl;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

public class ShareFragment extends BaseAbstractFragment<ShareFragImpl> implements ShareFragContract.IView, APIResponseCallback,View.OnClickListener {
    @Override
    protected View getFragmentView() {
        return null;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String responseText, @Nullable Object obj) {

    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorText) {

    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }

    @Override
    public void onClick(View v) {

    }
}
