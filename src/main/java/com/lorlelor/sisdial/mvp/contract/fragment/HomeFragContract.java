/*
 * Contract for the home screen: the view replaces fragments with a title, and the presenter can
 * reload home, fetch the category list and check whether the user is active. The fetch and check
 * calls take a Context, a callback and string parameters.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface HomeFragContract {

    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void launchHomeFragment();
        void categoryList(Context context, APIResponseCallback callback, Map<String,String> params);
        /**
         * Any answer to the active-user check arrives only through the callback, because the
         * method returns void.
         */
        void checkUserActive(Context context, APIResponseCallback callback, Map<String,String> params);

    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }

}
