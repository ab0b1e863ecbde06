/*
 * Contract for the reseller screen: the view replaces fragments, and the presenter offers a home
 * launch plus countries, states and cities lookups. Each lookup takes a Context, a callback and a
 * string parameter map, and returns void.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface ResellerFragmentContract {

    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void launchHomeFragment();
        void countries(Context context, APIResponseCallback callback, Map<String,String> params);
        /**
         * Results come back only through the callback, so a caller that needs states for a chosen
         * country has to wait for the callback before acting.
         */
        void states(Context context,APIResponseCallback callback, Map<String,String> params);
        void cities(Context context,APIResponseCallback callback, Map<String,String> params);
    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * These are separate constant fields that only share their values with the other
         * contracts.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
