/*
 * Shared constants: a log tag, string keys grouped under PREFERENCES, and the EventIds integers
 * that ApplicationController.handleEvent switches on to choose a screen. EventIds is an IntDef
 * annotation whose nested ints are also its allowed values, so lint can flag a plain int passed
 * where @EventIds is expected.
 */
package com.lorlelor.sisdial.app.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AppConstants {

    /**
     * Used as the tag in handleEvent's Log.d call, so every dispatched event id is logged under
     * this one tag.
     */
    String LOG_CAT = ">>logs : ";

    /**
     * Lookups match on the string text, not the field name, so a field can be renamed freely, but
     * changing a value stops it matching anything keyed by the old text.
     */
    interface PREFERENCES {
        String KEY_PREF_X_AUTH_TOKEN = "X-AUTH-TOKEN";
        String KEY_HOST_URL = "hostUrl";
        String IS_LAUNCH_HOME_SCREEN = "isLaunchHomeScreen";
    }

    /**
     * CLASS retention keeps the annotation for build tools but not at run time, so nothing checks
     * these values while the app runs; a wrong int only shows up in handleEvent's default branch.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({
            EventIds.LAUNCH_LOGIN_SCREEN,
            EventIds.LAUNCH_HOME_SCREEN,
            EventIds.LAUNCH_STORE_DESC_SCREEN,
            EventIds.LAUNCH_OBSERVATION_SCREEN,
            EventIds.LAUNCH_DIALOG_FRAGMENT,
            EventIds.LAUNCH_SIGNUP_SCREEN,
            EventIds.LAUNCH_PATIENTS_SCREEN,
            EventIds.LAUNCH_SPECIALCASES_SCREEN,
            EventIds.LAUNCH_PREVIEW_SCREEN,
            EventIds.LAUNCH_HISTORY_SCREEN,
            EventIds.LAUNCH_COUNTRYWISE_HISTORY_SCREEN,
            EventIds.LAUNCH_HISTORY_PREVIEW_SCREEN,
            EventIds.LAUNCH_PARAMEDICAL_SCREEN,
            EventIds.LAUNCH_DATEPICKER_SCREEN,
            EventIds.LAUNCH_FORGOTPASS_SCREEN,
            EventIds.LAUNCH_BULKSMS_SCREEN,
            EventIds.LAUNCH_VERIFICATION_SCREEN,
            EventIds.LAUNCH_SMSPLANS_SCREEN,
            EventIds.LAUNCH_RESETPASSWORD_SCREEN,
            EventIds.LAUNCH_FORGOTPASS_VERIFICATION_SCREEN,
            EventIds.LAUNCH_CART_SCREEN,
            EventIds.LAUNCH_BILLINGDETAILS_SCREEN,
            EventIds.LAUNCH_CUSTOME_BUYNOW_SCREEN
    })
    public @interface EventIds {
        // Event ids run 101 to 123 in the same order as ViewFactory.ScreenIds 1001 to 1023;
        // because the ranges do not overlap, an event id passed where a screen id is expected hits
        // a default branch and throws.
        int LAUNCH_LOGIN_SCREEN = 101;
        int LAUNCH_HOME_SCREEN = 102;
        int LAUNCH_STORE_DESC_SCREEN = 103;
        int LAUNCH_OBSERVATION_SCREEN = 104;
        int LAUNCH_DIALOG_FRAGMENT = 105;
        int LAUNCH_SIGNUP_SCREEN = 106;
        int LAUNCH_PATIENTS_SCREEN = 107;
        int LAUNCH_SPECIALCASES_SCREEN = 108;
        int LAUNCH_PREVIEW_SCREEN = 109;
        int LAUNCH_HISTORY_SCREEN = 110;
        int LAUNCH_COUNTRYWISE_HISTORY_SCREEN = 111;
        int LAUNCH_HISTORY_PREVIEW_SCREEN = 112;
        int LAUNCH_PARAMEDICAL_SCREEN = 113;
        int LAUNCH_DATEPICKER_SCREEN = 114;
        int LAUNCH_FORGOTPASS_SCREEN = 115;
        int LAUNCH_BULKSMS_SCREEN = 116;
        int LAUNCH_VERIFICATION_SCREEN = 117;
        int LAUNCH_SMSPLANS_SCREEN = 118;
        int LAUNCH_RESETPASSWORD_SCREEN = 119;
        int LAUNCH_FORGOTPASS_VERIFICATION_SCREEN = 120;
        int LAUNCH_CART_SCREEN = 121;
        int LAUNCH_BILLINGDETAILS_SCREEN = 122;
        int LAUNCH_CUSTOME_BUYNOW_SCREEN = 123;
    }
}
