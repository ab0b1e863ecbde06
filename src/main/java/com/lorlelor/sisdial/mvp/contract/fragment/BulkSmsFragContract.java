/*
 * Contract for the bulk SMS screen: the view replaces fragments and the presenter only returns
 * home, with no callback-based calls declared here.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;

public interface BulkSmsFragContract {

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
         * These constants are separate from the identically valued ones in other contracts.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }

}
