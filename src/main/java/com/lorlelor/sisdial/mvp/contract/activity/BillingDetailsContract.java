/*
 * Holds one screen's MVP interfaces. The view, permission-ID and data-manager parts add nothing to
 * their bases, so all the declared work sits in the presenter. Its six calls share one shape: a
 * Context, an APIResponseCallback, and a map of string request parameters, so callers build the
 * map and pass the callback with it.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface BillingDetailsContract {
    interface IView{

    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
        void updateProfile(Context context, APIResponseCallback callback, Map<String, String> params);

        void cities(Context context, APIResponseCallback callback, Map<String, String> params);

        void billingDet(Context context, APIResponseCallback callback, Map<String, String> params);

        void countries(Context context, APIResponseCallback callback, Map<String, String> params);

        void placeorder(Context context, APIResponseCallback callback, Map<String, String> params);

        void states(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
