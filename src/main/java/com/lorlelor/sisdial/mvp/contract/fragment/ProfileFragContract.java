/*
 * Contract for the profile screen: the view replaces fragments with a title, and the presenter can
 * go home, read the profile or update it. Both profile calls take a Context, an
 * APIResponseCallback and string parameters and return void.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface ProfileFragContract {

    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);


    }

    interface IPresenter {
        void launchHomeFragment();
        void updateProfile(Context context, APIResponseCallback callback, Map<String,String> params);
        /**
         * Since this returns nothing, the loaded profile can only reach the screen through the
         * callback.
         */
        void getProfile(Context context, APIResponseCallback callback, Map<String,String> params);
    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * Compile-time constants that callers inline, so changes require recompiling.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
