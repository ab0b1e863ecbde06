package com.lorlelor.sisdial.mvp.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base of every presenter; it keeps the view and context it was built with. Context may still be
 * null for fragments whose context field is set after the presenter.
 */
public class BasePresenter {

    protected Object view;
    protected Context context;

    public BasePresenter(Object view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void start() {
    }

    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {
    }

    public void onFailureResponse(int requestCode, @NonNull String errorResponse) {
    }
}
