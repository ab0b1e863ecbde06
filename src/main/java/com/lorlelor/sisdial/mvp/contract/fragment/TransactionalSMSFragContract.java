/*
 * Defines the transactional SMS screen's MVP contract, the widest presenter here: besides going
 * home, it looks up SMS plans and main and sub categories, starts a demo, adds to the cart and
 * buys instantly. Each of those six calls takes a Context, an APIResponseCallback and a
 * string-to-string map and returns void.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface TransactionalSMSFragContract {

    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void launchHomeFragment();
        void smsPlans(Context context, APIResponseCallback callback, Map<String,String> params);
        void subCat(Context context, APIResponseCallback callback, Map<String,String> params);
        void mainCat(Context context, APIResponseCallback callback, Map<String,String> params);
        void tryDemo(Context context, APIResponseCallback callback, Map<String,String> params);
        void addtoCart(Context context, APIResponseCallback callback, Map<String,String> params);
        /**
         * Like addtoCart, this returns nothing, so the purchase outcome has to come back through
         * the callback.
         */
        void buynow_instant(Context context, APIResponseCallback callback, Map<String,String> params);
    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * These values are compiled into callers, so a change requires rebuilding every class that
         * reads them.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
