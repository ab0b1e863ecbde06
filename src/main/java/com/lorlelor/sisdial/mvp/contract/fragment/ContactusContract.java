/*
 * Contract for the contact-us screen: the view swaps fragments with a title, while the presenter
 * offers a contact-us call that takes a Context, a callback and parameters, plus a return to the
 * home fragment.
 */
package com.lorlelor.sisdial.mvp.contract.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface ContactusContract {

    interface IView {
        void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title);
    }

    interface IPresenter {
        void contactUs(Context context, APIResponseCallback callback, Map<String,String> params);
        void launchHomeFragment();

    }

    interface IDataManager extends IBaseDataManager {
    }

    interface IPermissionIds extends IBaseContract {
        /**
         * Compile-time constants: callers embed these values, so edits need a full rebuild.
         */
        int LAUNCH_LOCATION_SCREEN = 14;
        int FINISH_FLASH_SCREEN = 13;
    }
}
