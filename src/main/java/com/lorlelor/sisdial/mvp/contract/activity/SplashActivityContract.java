/*
 * Groups the splash screen's view, presenter and event-id interfaces. The presenter side declares
 * the user-status and token requests, each taking a context, a callback and a parameter map, and
 * the two steps that end the splash.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

/**
 * Splash screen contract; the presenter waits, then opens Home or Login.
 */
public interface SplashActivityContract {
    interface IView {

    }

    interface IPermissionIds extends IBaseContract {
        int FINISH_FLASH_SCREEN = 13;
    }

    interface IPresenter {
        void checkUserActiveOrNot(Context context, APIResponseCallback callBack, Map<String, String> parameter);

        void getAthenticationToken(Context context, APIResponseCallback callBack, Map<String, String> parameter);

        void finishSplashScreen(Object data);

        void launchRespectiveScreen(Object data);
    }
}
