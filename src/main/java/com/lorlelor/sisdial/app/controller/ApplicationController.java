/*
 * Lazily created singleton that holds the current Context and Activity and turns an EventIds value
 * into a UiController launch of the matching ViewFactory screen. setContext must be called before
 * any event is handled, since every UiController launch builds its Intent from getContext().
 * setActivity matters only for UiController.launchActivityForResult. handleEvent logs the id, maps
 * it through a switch to a screen id, and forwards an optional Bundle for the screens that accept
 * extras.
 */
package com.lorlelor.sisdial.app.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lorlelor.sisdial.app.application.MyApplication;
import com.lorlelor.sisdial.app.constants.AppConstants;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.factories.ViewFactory;

public class ApplicationController {

    /**
     * Created on the first getInstance call and kept for the rest of the process; nothing here
     * resets it.
     */
    private static ApplicationController instance;
    public ViewFactory viewFactory;
    public UiController uiController;
    public Context mContext;
    public Activity mActivity;
    private MyApplication application;

    /**
     * Fetching UiController here means both singletons exist once getInstance has run.
     */
    private ApplicationController() {
        uiController = UiController.getInstance();
    }

    public static ApplicationController getInstance() {
        if (instance == null)
            instance = new ApplicationController();

        return instance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Read by UiController.launchActivityForResult, which starts nothing while this is still null.
     */
    public void setActivity(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    public MyApplication getApplication() {
        return application;
    }

    public void setApplication(MyApplication application) {
        this.application = application;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Every UiController launch calls startActivity on this context; until it is set, getContext
     * returns null and that call throws NullPointerException.
     */
    public void setContext(@NonNull Context context) {
        this.mContext = context;
    }

    /**
     * Passes null as the payload; in cases that cast to Bundle, null casts without error and
     * UiController then skips putExtras, so the screen opens with no extras.
     */
    public void handleEvent(@EventIds int eventId) {
        handleEvent(eventId, null);
    }

    /**
     * The (Bundle) casts run before UiController is reached, so a non-Bundle payload throws
     * ClassCastException here instead of being caught by UiController's try block.
     */
    @SuppressLint("WrongConstant")
    public void handleEvent(@EventIds int eventId, Object object) {
        Log.d(AppConstants.LOG_CAT, "handleEvent : " + eventId);
        // Each case picks one overload: cases that ignore object use launchActivity(screenId),
        // which adds the custom transition animation, and the rest forward object as extras with
        // no animation. For example, handleEvent(LAUNCH_CART_SCREEN, bundle) drops the bundle,
        // while LAUNCH_BILLINGDETAILS_SCREEN passes it on.
        switch (eventId) {
            case EventIds.LAUNCH_LOGIN_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.LOGIN_SCREEN);
                break;
            case EventIds.LAUNCH_HOME_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.HOME_SCREEN, (Bundle) object);
                break;
            // STOREDESC_SCREEN has no activity in ViewFactory.getActivityClass, so this launch
            // throws inside UiController's try, only a stack trace is printed, and nothing opens;
            // the observation, dialog, special cases, preview, history, country-wise history,
            // history preview, paramedical and date picker cases behave the same way.
            case EventIds.LAUNCH_STORE_DESC_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.STOREDESC_SCREEN);
                break;
            case EventIds.LAUNCH_OBSERVATION_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.OBSERVATION_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_DIALOG_FRAGMENT:
                uiController.launchActivity(ViewFactory.ScreenIds.DIALOG_FRAGMENT);
                break;
            case EventIds.LAUNCH_SIGNUP_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.SIGNUP_SCREEN);
                break;

            // LAUNCH_PATIENTS_SCREEN has no case, so that id reaches the default branch.
            case EventIds.LAUNCH_SPECIALCASES_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.SPECIALCASES_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_PREVIEW_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.PREVIEW_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_HISTORY_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.HISTORY_SCREEN);
                break;
            case EventIds.LAUNCH_COUNTRYWISE_HISTORY_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.COUNTRYWISE_HISTORY_SCREEN);
                break;
            case EventIds.LAUNCH_HISTORY_PREVIEW_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.HISTORY_PREVIEW_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_PARAMEDICAL_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.PARAMEDICAL_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_DATEPICKER_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.DATEPICKER_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_FORGOTPASS_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.FORGOTPASS_SCREEN);
                break;
            case EventIds.LAUNCH_BULKSMS_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.BULKSMS_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_VERIFICATION_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.VERIFICATION_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_SMSPLANS_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.SMSPLAN_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_RESETPASSWORD_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.RESETPASS_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_FORGOTPASS_VERIFICATION_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.FORGOTPASS_VERIFICATION_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_CART_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.CART_SCREEN);
                break;
            case EventIds.LAUNCH_BILLINGDETAILS_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.BILLINGDETAILS_SCREEN, (Bundle) object);
                break;
            case EventIds.LAUNCH_CUSTOME_BUYNOW_SCREEN:
                uiController.launchActivity(ViewFactory.ScreenIds.CUSTOME_BUY_NOW_SCREEN, (Bundle) object);
                break;

            // Any id without a case lands here, and the IllegalStateException is not caught in
            // this class, so it propagates to the caller.
            default:
                throw new IllegalStateException("Invalid Event id");
        }
    }
}
