/*
 * MVP interfaces for one screen. The view takes fragment swaps; the presenter pairs a no-argument
 * launchHomeFragment with four calls, each taking a Context, an APIResponseCallback and a map of
 * string request parameters. The data manager adds nothing to initialize and destroy.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface HomeActvityContract {
    /**
     * The holder passes a Fragment to show, the callingFromAndTo string array, and a
     * transactionName.
     */
    interface IView{
        void replaceRespectiveFragment(Fragment fragment,
                                       String[] callingFromAndTo,
                                       String transactionName);
    }


    interface IPermissionIds extends IBaseContract {
        /**
         * Implicitly public static final ints, compared by value wherever they are used.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }

    interface  IPresenter {
        void launchHomeFragment();

        void checkUserActive(Context context, APIResponseCallback callback, Map<String, String> params);

        void viewCartDetails(Context context, APIResponseCallback callback, Map<String, String> params);

        void checkUserLogin(Context context, APIResponseCallback callback, Map<String, String> params);

        void refreshtoken(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
