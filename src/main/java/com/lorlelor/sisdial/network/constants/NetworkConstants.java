/*
 * Holds the fixed strings and codes the networking layer shares: auth header names, paging query
 * fragments, endpoint URLs and int request codes. Every endpoint URL is built at compile time by
 * joining a path segment onto BASE_URL, so changing that one value moves every endpoint at once.
 * The request codes are plain ints limited by the RequestCode IntDef, which lets lint check that
 * parameters annotated with it, such as those in APIResponseCallback, only receive listed values.
 */
package com.lorlelor.sisdial.network.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NetworkConstants {


    /**
     * Only the header names live here; the token values themselves are not stored in these
     * constants.
     */
    interface Headers {
        String X_AUTH_TOKEN = "X-AUTH-TOKEN";
        String BASIC_AUTH_TOKEN = "Authorization";
    }

    /**
     * These paging fragments must be appended in this order, because PAGE carries the '?' that
     * starts the query string and LIMIT the '&' that continues it; for example url + PAGE + 2 +
     * LIMIT + 10 gives url?page=2&limit=10.
     */
    String PAGE = "?page=";
    String LIMIT = "&limit=";

    interface URL
    {

             /**
              * BASE_URL ends with a slash, so each endpoint below is formed by plain
              * concatenation, e.g. TOKEN becomes BASE_URL followed by get_token. Without the
              * slash, the last path segment would run into every endpoint name.
              */
             String BASE_URL = "https://www.demo-portal.example/app/ws/";
             /**
              * This is the site root without the app/ws/ segments, so paths joined to it resolve
              * outside the API directory.
              */
             String Imagepath_URL = "https://www.demo-portal.example/";

        String TOKEN = BASE_URL+ "get_token";
        String USER_LOGIN = BASE_URL+ "user_login";
        String RESEND_OTP_URL = BASE_URL+ "resend_otp";
        String RATE_US_URL = BASE_URL+ "rateus";
        String PLACE_ORDER_URL  = BASE_URL+ "place_order";
        String BUY_NOW_INSTANT_URL  = BASE_URL+ "buy_now";

        String SUBMIT_CASE_DETAILS  = BASE_URL+"submit_case_details";
        String NATIONALITIES  = BASE_URL+"nationalities";
        /**
         * Resolves to the same URL as NATIONALITIES, while RequestCode keeps a separate code for
         * each.
         */
        String COUNTRY_WISE_NATIONALITES  = BASE_URL+"nationalities";
        String REGISTER_USER = BASE_URL+"register_user";
        String SUBMIT_OTP = BASE_URL+"otp_submit";

        String COUNTRIES =  BASE_URL+ "countries_list";
        String STATES =  BASE_URL+ "states_list";
        String CITIES =  BASE_URL+ "cities_list";
        String FORGOT_PASSWORD =  BASE_URL+ "user_forgot_password";
        String SERVICES_LIST = BASE_URL+"services_list";
        String CATEGORY_LIST = BASE_URL+"categories_list";
        String CHANGE_PASSWORD =  BASE_URL+ "user_update_password";
        String PROFILE =  BASE_URL+ "user_profile";
        String UPDATE_PROFILE =  BASE_URL+ "update_user_profile";
        String SAVE_SETTINGS = BASE_URL + "settings";
        String MAIN_CATEGORIES = BASE_URL + "main_categories";
        String SUB_CATEGORIES = BASE_URL + "sub_categories";
        String GET_USER_FEEDBACK = BASE_URL + "feedback";
        String TRY_DEMO = BASE_URL+"try_a_demo";
        String GST = BASE_URL+"gst";
        String RAISE_COMPLAINT = BASE_URL+"raise_a_message";
        String BILLING_DETAILS = BASE_URL+ "billing_details";
        String ADD_TO_CART = BASE_URL+ "add_to_cart";
        String GET_CART_DETAILS = BASE_URL+ "cart_list";
        String REMOVE_CART_ITEM = BASE_URL+ "remove_cart_item";
        String OFFER_SERVICES_URL = BASE_URL+ "offer_services";
        String APPLY_COUPON_URL = BASE_URL+ "apply_coupon";
        String ORDERS = BASE_URL+ "my_orders";
        String HISTORY = BASE_URL+ "history";
        String UPDATE_PASSWORD = BASE_URL+ "user_reset_password";
        String REFRESH_UPDATE_TOKEN_URL = BASE_URL+ "update_user_device_token";
        String NOTIFICATIONS = BASE_URL+ "user_notifications";
        String ABOUT = BASE_URL+ "about_us";
        String CONTACT = BASE_URL+ "contact_us";
        String USER_STATUS_URL = BASE_URL+ "check_user_status";
        String submit_reseller = BASE_URL+ "submit_reseller";
        String update_payment_status = BASE_URL+ "update_payment_status";

    }


    @IntDef({/*FOR USER*/RequestCode.SUBMIT_CASE_DETAILS ,RequestCode.NATIONALITIES,RequestCode.HISTORY_FETCH,RequestCode.HISTORY,RequestCode.COUNTRY_WISE_NATIONALITES, RequestCode.USER_LOGIN,RequestCode.REGISTER_USER,RequestCode.SEND_OTP,RequestCode.SUBMIT_OTP,RequestCode.COUNTRIES,
             RequestCode.STATES,RequestCode.CITIES,RequestCode.FORGOT_PASSWORD, RequestCode.SERVICES_LIST,RequestCode.CATEGORY_LIST,RequestCode.CHANGE_PASSWORD,RequestCode.PROFILE,RequestCode.UPDATE_PROFILE,RequestCode.SAVE_SETTINGS,
            RequestCode.MAIN_CATEGORIES,RequestCode.SUB_CATEGORIES,
             RequestCode.GET_USER_FEEDBACK,RequestCode.TRY_DEMO,RequestCode.GST,RequestCode.RAISE_COMPLAINT,RequestCode.BILLING_DETAILS,
            RequestCode.ADD_TO_CART,RequestCode.GET_CART_DETAILS,RequestCode.REMOVE_CART_ITEM,RequestCode.OFFER_SERVICES,
            RequestCode.APPLY_COUPON_DETAILS,RequestCode.ORDERS, RequestCode.UPDATE_PASSWORD,
            RequestCode.REFRESH_TOKEN,RequestCode.SESSION_EXPIRE,RequestCode.NOTIFICATIONS,RequestCode.ABOUT,RequestCode.CONTACT,
            RequestCode.PLACE_ORDER,RequestCode.BUY_NOW_INSTANT,
            RequestCode.RESEND_OTP, RequestCode.RATE_US,RequestCode.USER_STATUS,RequestCode.update_payment_status,RequestCode.cities_list, RequestCode.submit_reseller,
    })
    @Retention(RetentionPolicy.CLASS)
    ///RetentionPolicy.CLASS, The defined RequestCode may be stored in the class file for compile-time purposes but not available at
    // the runtime. This is a default behaviour, if @Retention is not explicitly mentioned.
    @interface RequestCode {

        /*FOR USER*/
        int SUBMIT_CASE_DETAILS = 113;
        int USER_LOGIN = 110;

        int NATIONALITIES = 112;
        int COUNTRY_WISE_NATIONALITES = 115;

        int HISTORY_FETCH = 111;
        int HISTORY = 114;
        int REGISTER_USER = 116;
        int SEND_OTP = 117;
        int SUBMIT_OTP = 118;
        int RESEND_OTP = 148;

        int COUNTRIES = 119;
        int STATES = 124;
        int CITIES = 125;
        int FORGOT_PASSWORD = 127;
        int SERVICES_LIST = 126;
        int CATEGORY_LIST = 123;
		
        //update password for logged in users
        int UPDATE_PASSWORD = 149;
        //profile
        int CHANGE_PASSWORD = 128;
        int PROFILE = 129;

        int UPDATE_PROFILE = 130;

        int SAVE_SETTINGS = 131;

        int MAIN_CATEGORIES = 132;

        int SUB_CATEGORIES = 133;

        int TRY_DEMO = 134;

        int GET_USER_FEEDBACK = 135;

        int GST = 136;
        int RAISE_COMPLAINT = 138;

        int BILLING_DETAILS = 137;

        int ADD_TO_CART = 139;

        int GET_CART_DETAILS = 140;

        int REMOVE_CART_ITEM = 143;

        int ORDERS = 141;

        int OFFER_SERVICES = 142;

        int APPLY_COUPON_DETAILS = 144;

        int PLACE_ORDER = 146;
        int BUY_NOW_INSTANT = 145;

        int ABOUT = 121;

        int CONTACT = 120;

        //update token to server
        int REFRESH_TOKEN = 150;

        int USER_STATUS = 151;

        int RATE_US = 147;

        //session
        int SESSION_EXPIRE = 1017;

        int NOTIFICATIONS = 122;

        int update_payment_status = 152;

        int cities_list = 153;
        int submit_reseller = 154;

    }
}
