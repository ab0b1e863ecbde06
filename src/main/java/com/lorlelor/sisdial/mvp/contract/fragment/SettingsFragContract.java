/*
 * Defines the settings screen's MVP contract: a fragment-swapping view and a presenter that can go
 * home, look up countries, states and cities, and save settings. Every call except
 * launchHomeFragment takes a Context, an APIResponseCallback and a map of string parameters.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface SettingsFragContract {

    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void launchHomeFragment();
        void countries(Context context, APIResponseCallback callback, Map<String,String> params);
        void states(Context context,APIResponseCallback callback, Map<String,String> params);
        void cities(Context context,APIResponseCallback callback, Map<String,String> params);
        /**
         * Returns void, so whether the save worked is only visible through the callback.
         */
        void saveSettings(Context context,APIResponseCallback callback, Map<String,String> params);
    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * Compile-time constants: any class reading them must be recompiled when a value changes.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
