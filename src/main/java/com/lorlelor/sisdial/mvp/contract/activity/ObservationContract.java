/*
 * MVP interfaces in which the view takes a Fragment with a callingFromAndTo array and a
 * transactionName. The presenter offers a no-argument launchHomeFragment and one call taking a
 * Context, an APIResponseCallback and a string parameter map.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface ObservationContract {
    interface IView{
        void replaceRespectiveFragment(Fragment fragment,
                                       String[] callingFromAndTo,
                                       String transactionName);
    }


    interface IPermissionIds extends IBaseContract {
        /**
         * Implicitly public static final; these repeat the values used in sibling contracts rather
         * than sharing one definition.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }

    interface  IPresenter {
        void launchHomeFragment();

        void checkUserLogin(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
