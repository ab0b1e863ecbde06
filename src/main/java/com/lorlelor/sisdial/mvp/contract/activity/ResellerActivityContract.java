/*
 * MVP interfaces for one screen. The presenter declares four calls, each taking a Context, an
 * APIResponseCallback and a map of string request parameters, so callers supply the map and the
 * callback together. The view and permission-ID parts are empty, and the data manager inherits
 * only initialize and destroy.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface ResellerActivityContract {
    interface IView{

    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
        void countries(Context context, APIResponseCallback callback, Map<String, String> params);

        void cities(Context context, APIResponseCallback callback, Map<String, String> params);

        void states(Context context, APIResponseCallback callback, Map<String, String> params);

        void submit_reseller(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
