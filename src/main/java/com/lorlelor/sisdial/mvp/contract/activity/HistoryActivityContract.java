/*
 * MVP interfaces in which the view accepts fragment swaps and the presenter offers a no-argument
 * launchHomeFragment plus one call taking a Context, an APIResponseCallback and a string parameter
 * map.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface HistoryActivityContract {
    interface IView{
        void replaceRespectiveFragment(Fragment fragment,
                                       String[] callingFromAndTo,
                                       String transactionName);
    }


    interface IPermissionIds extends IBaseContract {
        /**
         * These are implicitly public static final. The same two values appear in other contracts,
         * so changing one here leaves those unchanged.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }

    interface  IPresenter {
        void launchHomeFragment();

        void history(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
