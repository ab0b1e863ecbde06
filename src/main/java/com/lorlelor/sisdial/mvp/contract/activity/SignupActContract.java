/*
 * MVP interfaces for one screen. The view accepts a Fragment with a callingFromAndTo array and a
 * transactionName. The presenter declares four calls, each taking a Context, an
 * APIResponseCallback and a map of string request parameters. The data manager adds nothing beyond
 * initialize and destroy.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface SignupActContract {
    interface IView{
        void replaceRespectiveFragment(Fragment fragment,
                                       String[] callingFromAndTo,
                                       String transactionName);
    }


    interface IPermissionIds extends IBaseContract {
        /**
         * Implicitly public static final ints. Their values duplicate those in other contracts, so
         * any change must be repeated wherever matching behaviour is expected.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }

    interface  IPresenter {
        void registerUser(Context context, APIResponseCallback callback, Map<String, String> params);

        void countries(Context context, APIResponseCallback callback, Map<String, String> params);

        void cities(Context context, APIResponseCallback callback, Map<String, String> params);

        void states(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
