/*
 * Contract for the share screen: the view replaces fragments with a title, and the presenter only
 * offers a way back home.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;

public interface ShareFragContract {
    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void launchHomeFragment();
    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * These constants are static final fields of this nested interface and are inlined where
         * used.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
