/*
 * Presenter that holds the splash screen for a fixed delay and then routes the user: a logged-in
 * session opens the home screen, otherwise the login screen opens. The view triggers this by
 * calling launchSplashScreen with FINISH_FLASH_SCREEN, which schedules launchRespectiveScreen
 * after the delay through a Handler. Either branch then finishes the splash activity through its
 * static reference, so that reference must be set before the delay ends.
 */
package com.lorlelor.sisdial.mvp.presenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.contract.activity.SplashActivityContract;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.SplashActivity;

import java.util.Map;

/**
 * This class will be responsible to talk to model & retrieve data &
 * manage communication between model & view
 */
public class SplashActivityImpl extends BasePresenter implements SplashActivityContract.IPresenter {

    /**
     * Delay in milliseconds for postDelayed, so 3000 keeps the splash visible for three seconds.
     */
    private final int SPLASH_INTERVAL = 3000;
    private SplashActivityContract.IView splashScreenView;
    UserSession userSession;

    public SplashActivityImpl(SplashActivityContract.IView splashScreenView, Context context) {
        super(splashScreenView, context);
        this.context = context;
        userSession = new UserSession(context);
        this.splashScreenView = splashScreenView;
    }
    @Override
    public void checkUserActiveOrNot(Context context, APIResponseCallback callBack, Map<String, String> parameter) {


    }

    @Override
    public void getAthenticationToken(Context context, APIResponseCallback callBack, Map<String, String> parameter) {
    }

    @Override
    public void finishSplashScreen(final Object data) {
        try {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread; otherwise construction throws, the catch
            // below swallows it, launchRespectiveScreen never runs and the splash stays open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchRespectiveScreen(data);
                }
            }, SPLASH_INTERVAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void launchRespectiveScreen(Object data) {

        try {
            // Logged in leads to the home screen with a bundle carrying the FragTag key; logged
            // out leads to the login screen with no bundle.
            if (userSession.isUserLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putString("FragTag", "");
                ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_HOME_SCREEN, bundle);
                SplashActivity.splashActivity.finish();          // finish() call to finish the activity
            } else {
                ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_LOGIN_SCREEN);
                SplashActivity.splashActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void launchSplashScreen(@IBaseContract.PermissionIds int Code, @Nullable Object data) {
        // Only FINISH_FLASH_SCREEN starts the delayed finish. Any other code is ignored.
        if (Code == SplashActivityContract.IPermissionIds.FINISH_FLASH_SCREEN) {
            try {
                Log.d(">>logs : ", ">> FINISH_SPLASH_SCREEN");
                finishSplashScreen(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
