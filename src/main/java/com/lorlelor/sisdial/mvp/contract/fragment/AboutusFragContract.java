/*
 * Defines the About Us screen's MVP contract: the view swaps in a fragment with a title, and the
 * presenter can go back home or ask for about-us content, taking a Context, a callback and string
 * parameters.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface AboutusFragContract {

    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void launchHomeFragment();
        void aboutUs(Context context, APIResponseCallback callback, Map<String,String> params);

    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * Interface fields are implicitly public static final, so these values are compiled into
         * callers, which must be rebuilt if a number changes.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
