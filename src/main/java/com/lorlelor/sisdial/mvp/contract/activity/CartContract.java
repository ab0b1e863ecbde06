package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

/**
 * MVP interfaces for one screen. Only the presenter declares work: four calls, each taking a
 * Context, an APIResponseCallback and a map of string request parameters. The view and
 * permission-ID interfaces add nothing, and the data manager carries only the inherited initialize
 * and destroy pair.
 */
public interface CartContract {
    interface IView{

    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
        void viewCartDetails(Context context, APIResponseCallback callback, Map<String, String> params);

        void removeCartItem(Context context, APIResponseCallback callback, Map<String, String> params);

        void gst(Context context, APIResponseCallback callback, Map<String, String> params);

        void applyCoupon(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
