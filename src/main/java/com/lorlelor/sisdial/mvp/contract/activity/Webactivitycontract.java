/*
 * Declares the web activity's MVP contract as nested interfaces: a view with no methods of its
 * own, a presenter with two callback-based calls for orders and payment status, and data-manager
 * and id types built on the shared base interfaces.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface Webactivitycontract {

    interface IView{


    }
    interface IPresenter{
        void placeorder(Context context, APIResponseCallback callback, Map<String,String> params);
        /**
         * Like placeorder, this returns void, so any outcome has to reach the caller through the
         * callback.
         */
        void update_payment_status(Context context, APIResponseCallback callback, Map<String,String> params);
    }
    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
    }


}
