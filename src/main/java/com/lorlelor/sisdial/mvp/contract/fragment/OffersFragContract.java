/*
 * Contract for the offers screen: the view replaces fragments with a title, and the presenter goes
 * home or loads offers, receiving a Context, an APIResponseCallback and a map of string
 * parameters.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface OffersFragContract {
    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void launchHomeFragment();
        void offers(Context context, APIResponseCallback callback, Map<String,String> params);

    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * As interface fields these are public static final and are inlined into callers at
         * compile time.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
