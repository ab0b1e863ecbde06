/*
 * Defines the demo screen's MVP contract, with a fragment-replacing view and a presenter that can
 * return home, look up main and sub categories and services, and start a demo. Each call takes a
 * Context, an APIResponseCallback and a string-to-string parameter map.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface DemoFragContract {

    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void launchHomeFragment();
        void subCat(Context context, APIResponseCallback callback, Map<String,String> params);
        void mainCat(Context context, APIResponseCallback callback, Map<String,String> params);
        void services(Context context, APIResponseCallback callback, Map<String,String> params);
        /**
         * Returns void, so the demo request's outcome can only be observed through the callback
         * argument.
         */
        void tryDemo(Context context, APIResponseCallback callback, Map<String,String> params);
    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * These ids repeat the values in other contracts but are distinct fields.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
