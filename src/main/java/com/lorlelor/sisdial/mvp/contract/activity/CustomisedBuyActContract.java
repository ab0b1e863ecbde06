/*
 * MVP interfaces for one screen. The presenter declares three calls, each taking a Context, an
 * APIResponseCallback and a map of string request parameters. The view and permission-ID
 * interfaces are empty, and the data manager inherits only initialize and destroy.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface CustomisedBuyActContract {
    interface IView{

    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
        void applyCoupon(Context context, APIResponseCallback callback, Map<String, String> params);

        void gst(Context context, APIResponseCallback callback, Map<String, String> params);

        void buynow_instant(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
