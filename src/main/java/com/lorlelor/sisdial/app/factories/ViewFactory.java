/*
 * Maps ScreenIds values to the Activity classes that UiController puts into its Intents, and
 * defines the ScreenIds IntDef that lists every id. getActivityClass is a static switch, so
 * callers need no instance; the private constructor only stores the ApplicationController
 * singleton. Ids listed in ScreenIds but absent from the switch pass lint yet throw at run time.
 */
package com.lorlelor.sisdial.app.factories;

import android.support.annotation.IntDef;

import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.ui.activity.BillingActivity;
import com.lorlelor.sisdial.ui.activity.BulkSmsAct;
import com.lorlelor.sisdial.ui.activity.CartAct;
import com.lorlelor.sisdial.ui.activity.ChangePasswordAct;
import com.lorlelor.sisdial.ui.activity.CustomisedBuyActivity;
import com.lorlelor.sisdial.ui.activity.ForgotPasswordAct;
import com.lorlelor.sisdial.ui.activity.ForgotPasswordVerificationAct;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.ui.activity.LoginActivity;
import com.lorlelor.sisdial.ui.activity.OTPVerificationActivity;
import com.lorlelor.sisdial.ui.activity.SignupAct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewFactory {

    /**
     * Assigned only in the private constructor.
     */
    private ApplicationController mApplicationController = null;

    private ViewFactory() {
        mApplicationController = ApplicationController.getInstance();
    }

    // Screens without an activity mapped here fall through to the default and throw.
    public static Class getActivityClass(@ScreenIds int screenId) {
        // Example: getActivityClass(1021) returns CartAct.class, while getActivityClass(1003),
        // STOREDESC_SCREEN, reaches default. Twelve of the twenty-three ids have a case.
        switch (screenId) {
            case ScreenIds.LOGIN_SCREEN:
                return LoginActivity.class;
            case ScreenIds.HOME_SCREEN:
                return HomeActivity.class;
            case ScreenIds.SIGNUP_SCREEN:
                return SignupAct.class;
            case ScreenIds.FORGOTPASS_SCREEN:
                return ForgotPasswordAct.class;
            case ScreenIds.BULKSMS_SCREEN:
                return BulkSmsAct.class;
            case ScreenIds.VERIFICATION_SCREEN:
                return OTPVerificationActivity.class;
            // SMSPLAN_SCREEN and BULKSMS_SCREEN both open BulkSmsAct, so the class alone does not
            // tell the two screens apart; handleEvent forwards a Bundle for both.
            case ScreenIds.SMSPLAN_SCREEN:
                return BulkSmsAct.class;
            case ScreenIds.RESETPASS_SCREEN:
                return ChangePasswordAct.class;
            case ScreenIds.FORGOTPASS_VERIFICATION_SCREEN:
                return ForgotPasswordVerificationAct.class;
            case ScreenIds.CART_SCREEN:
                return CartAct.class;
            case ScreenIds.BILLINGDETAILS_SCREEN:
                return BillingActivity.class;
            case ScreenIds.CUSTOME_BUY_NOW_SCREEN:
                return CustomisedBuyActivity.class;


            default:
                throw new IllegalStateException("Invalid screen id");
        }
    }

    /**
     * Lint checks this list at build time, not at run time, so adding an id here without a case in
     * getActivityClass compiles but throws when that screen is launched.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({
            ScreenIds.LOGIN_SCREEN,
            ScreenIds.HOME_SCREEN,
            ScreenIds.STOREDESC_SCREEN,
            ScreenIds.OBSERVATION_SCREEN,
            ScreenIds.DIALOG_FRAGMENT,
            ScreenIds.SIGNUP_SCREEN,
            ScreenIds.PATIENTS_SCREEN,
            ScreenIds.SPECIALCASES_SCREEN,
            ScreenIds.PREVIEW_SCREEN,
            ScreenIds.HISTORY_SCREEN,
            ScreenIds.COUNTRYWISE_HISTORY_SCREEN,
            ScreenIds.HISTORY_PREVIEW_SCREEN,
            ScreenIds.PARAMEDICAL_SCREEN,
            ScreenIds.DATEPICKER_SCREEN,
            ScreenIds.FORGOTPASS_SCREEN,
            ScreenIds.BULKSMS_SCREEN,
            ScreenIds.VERIFICATION_SCREEN,
            ScreenIds.SMSPLAN_SCREEN,
            ScreenIds.RESETPASS_SCREEN,
            ScreenIds.FORGOTPASS_VERIFICATION_SCREEN,
            ScreenIds.CART_SCREEN,
            ScreenIds.BILLINGDETAILS_SCREEN,
            ScreenIds.CUSTOME_BUY_NOW_SCREEN

    })
    public @interface ScreenIds {

        // Ids run 1001 to 1023, one for each EventIds value in the same order; handleEvent's
        // switch links the two lists, not arithmetic, so adding a screen means updating both
        // lists, that switch and getActivityClass.
        int LOGIN_SCREEN = 1001;
        int HOME_SCREEN = 1002;
        int STOREDESC_SCREEN = 1003;
        int OBSERVATION_SCREEN = 1004;
        int DIALOG_FRAGMENT = 1005;
        int SIGNUP_SCREEN = 1006;
        int PATIENTS_SCREEN = 1007;
        int SPECIALCASES_SCREEN = 1008;
        int PREVIEW_SCREEN = 1009;
        int HISTORY_SCREEN = 1010;
        int COUNTRYWISE_HISTORY_SCREEN = 1011;
        int HISTORY_PREVIEW_SCREEN = 1012;
        int PARAMEDICAL_SCREEN = 1013;
        int DATEPICKER_SCREEN = 1014;
        int FORGOTPASS_SCREEN = 1015;
        int BULKSMS_SCREEN = 1016;
        int VERIFICATION_SCREEN = 1017;
        int SMSPLAN_SCREEN = 1018;
        int RESETPASS_SCREEN = 1019;
        int FORGOTPASS_VERIFICATION_SCREEN = 1020;
        int CART_SCREEN = 1021;
        int BILLINGDETAILS_SCREEN = 1022;
        int CUSTOME_BUY_NOW_SCREEN = 1023;
    }
}
