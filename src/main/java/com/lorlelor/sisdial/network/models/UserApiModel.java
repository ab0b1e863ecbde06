/*
 * Gives each server operation of the app its own method, which sends the caller's parameter map as
 * a POST request to one fixed endpoint. Every request method takes the same path: print a console
 * marker, build a new APIHandler with this object as its listener, then start it with
 * requestAPI(). The handler also gets the caller's requestCode, a localized wait message, the map
 * and the headers from getHeader(). Results come back through the two overridden response methods,
 * which run the base-class handling and then forward to the APIResponseCallback given at
 * construction. The inherited apiHandler field is shared by all methods and replaced on every
 * call.
 */
package com.lorlelor.sisdial.network.models;

import android.content.Context;

import com.android.volley.Request;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.network.constants.NetworkConstants;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.volley.APIHandler;

import java.util.Map;

/**
 * Extends BaseApiModel, which gives it the context, apiHandler and apiResponseCallback fields and
 * getHeader(), and lets it be passed to APIHandler as the listener. It declares no fields of its
 * own, so all state lives in the base class.
 */
public class UserApiModel extends BaseApiModel {

    /**
     * The caller supplies the callback that will receive every response from requests made through
     * this instance, so one instance serves one screen or listener.
     */
    public UserApiModel(Context context, APIResponseCallback apiResponseCallback) {
        super(context);
        // Both inherited fields are set here because every request method reads context and both
        // response methods dereference apiResponseCallback. A null callback would only fail later,
        // when the first response arrives.
        this.context = context;
        this.apiResponseCallback = apiResponseCallback;
    }



    /**
     * forgotPassword
     * @param requestCode
     * @param queryString
     */
    public void forgotPassword(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        // Writes a fixed marker line to standard output; the identical line appears in every
        // request method and reads or changes no state.
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
         // context.getString runs before the handler exists, so a null context throws a
         // NullPointerException here and no request is sent. The wait text is resolved on each
         // call, so it follows the device's current language setting.
         apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/user_forgot_password", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        // requestAPI() only starts the request and this method returns nothing. The outcome
        // arrives later in onAPISuccessResponse or onAPIFailureResponse, which pass on the
        // requestCode they receive.
        apiHandler.requestAPI();
    }
    /**
     * getUserFeedback
     * @param requestCode
     * @param queryString
     */
    public void getUserFeedback(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The two boolean flags and the wait message are identical in every method of this class,
        // so only the endpoint, requestCode and map differ between operations.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/feedback", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * raiseComplaint
     * @param requestCode
     * @param queryString
     */
    public void raiseComplaint(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Assigning apiHandler replaces whatever handler an earlier call stored, so the field only
        // ever holds the most recently started request.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/raise_a_message", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * changePassword
     * @param requestCode
     * @param queryString
     */
    public void changePassword(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The map is handed over unchanged; despite the parameter name queryString it travels with
        // a POST request, and APIHandler alone decides how it is encoded.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/user_update_password", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * updatepass
     * @param requestCode
     * @param queryString
     */
    public void updatepass(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // This method and changePassword post to different endpoints with the same handler
        // settings, so the caller chooses between them by the operation the server expects, not by
        // any check here.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/user_reset_password", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    /**
     * gst percentage
     * @param requestCode
     * @param queryString
     */
    public void getGSTpercent(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Even this read-style lookup uses POST, as every method in this class does, so the server
        // receives the map as request parameters.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/gst", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * cart list
     * @param requestCode
     * @param queryString
     */
    public void getCartDetails(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // getHeader() is evaluated at the time of this call, so the headers reflect the base
        // class's state now, not when this object was constructed.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/cart_list", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * update_user_device_token
     * @param requestCode
     * @param queryString
     */
    public void update_token(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The caller must supply the token fields in the map; nothing here reads, checks or adds
        // to the parameters.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/update_user_device_token", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * checkUserLogin
     * @param requestCode
     * @param queryString
     */
    public void checkUserLogin(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Like every method here, this does not check the login state itself; the outcome comes
        // only from the server's response through the callback.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/user_login", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * getnationalityList
     * @param requestCode
     * @param queryString
     */
    public void getnationalityList(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // getCountrywiseList builds exactly the same request to the same endpoint, so the two
        // methods differ only in name.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/nationalities", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * sendOTP
     * @param requestCode
     * @param queryString
     */
    public void sendOTP(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // resend_otp_call sends an identical request to the same endpoint, so either can be used
        // and the caller's requestCode is the only way to tell the responses apart.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/resend_otp", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * userRegister
     * @param requestCode
     * @param queryString
     */
    public void userRegister(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // user_register further down posts to this same endpoint with the same settings, so the
        // two methods are interchangeable.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/register_user", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * countryList
     * @param requestCode
     * @param queryString
     */
    public void countryList(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Because requestCode is only passed through, a caller that loads countries, states and
        // cities on one screen needs distinct codes to route each response.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/countries_list", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * statesList
     * @param requestCode
     * @param queryString
     */
    public void statesList(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // A parent selection, if the server needs one, must already be in the map; this method
        // adds no parameters.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/states_list", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * make purchase
     * @param requestCode
     * @param queryString
     */
    public void makePlaceOrder(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Each call builds and starts a new request, so calling twice, for example on a double
        // tap, sends two orders; nothing here blocks a repeat.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/place_order", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * update_payment_status
     * @param requestCode
     * @param queryString
     */
    public void update_payment_status(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Sends whatever status fields the caller put in the map; this class keeps no record of
        // the order or payment it refers to.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/update_payment_status", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * settings
     * @param requestCode
     * @param queryString
     */
    public void settings(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The wait message, headers and flags match every other method here, so changing the
        // shared behaviour means editing each method or the base class.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/settings", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * cityList
     * @param requestCode
     * @param queryString
     */
    public void cityList(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Follows the same request path as countryList and statesList, posting only the caller's
        // map to its own endpoint.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/cities_list", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
//main_categories

    /**
     * mainCategories
     * @param requestCode
     * @param queryString
     */
    public void mainCategories(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Starts the top level of the category requests; subCategories and categories are separate
        // endpoints that the caller calls in turn.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/main_categories", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * subCategories
     * @param requestCode
     * @param queryString
     */
    public void subCategories(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The caller is expected to put the chosen parent category into the map, since the request
        // carries nothing else besides the headers.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/sub_categories", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * offers
     * @param requestCode
     * @param queryString
     */
    public void offerszone(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The method name and its endpoint name differ; callers refer to the method name, while
        // the server sees only the endpoint.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/offer_services", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * tryaDemo
     * @param requestCode
     * @param queryString
     */
    public void tryaDemo(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Passes the caller's map on unchanged and, like all the others, shows the wait message
        // while the request runs.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/try_a_demo", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * aboutus
     * @param requestCode
     * @param queryString
     */
    public void aboutus(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Even for fixed content the request is rebuilt and sent on every call; this class holds
        // no cached response.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/about_us", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * notifications
     * @param requestCode
     * @param queryString
     */
    public void notifications(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The response string reaches the callback unparsed, so decoding the notification list is
        // the caller's job.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/user_notifications", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * contact
     * @param requestCode
     * @param queryString
     */
    public void contact(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Sends the caller's message fields as POST parameters with the same headers as every
        // other request.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/contact_us", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
    /**
     * profileDetails
     * @param requestCode
     * @param queryString
     */
    public void profileDetails(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Identifying the user depends on the map and the headers from getHeader(); this method
        // adds no user identity of its own.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/user_profile", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    /**
     * updateProfile
     * @param requestCode
     * @param queryString
     */
    public void updateProfile(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The method returns before the server replies, so the caller should update the local
        // profile only in onSuccessResponse.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/update_user_profile", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    /**
     * categories
     * @param requestCode
     * @param queryString
     */
    public void categories(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // This request uses a separate endpoint from mainCategories and subCategories, even though
        // all three return category data.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/categories_list", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    /**
     * user_status
     * @param requestCode
     * @param queryString
     */
    public void user_status(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Whether the user may continue is decided from the response, which the callback receives
        // as a raw string.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/check_user_status", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }


    /**
     * rateus_get
     * @param requestCode
     * @param queryString
     */
    public void rateus_get(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Sends the rating fields the caller supplies; nothing here limits how often it runs.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/rateus", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }


    /**
     * resend_otp
     * @param requestCode
     * @param queryString
     */
    public void resend_otp_call(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Builds the same request as sendOTP with the same endpoint and settings.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/resend_otp", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    /**
     * This method has no doc comment, but it follows the same pattern and endpoint as
     * getnationalityList.
     */
    public void getCountrywiseList(@NetworkConstants.RequestCode int requestCode, Map<String,String> queryString){

        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/nationalities",  true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    /**
     * myorders
     * @param requestCode
     * @param queryString
     */
    public void orders(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {

        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The order list comes back as a single response string; any paging must be carried in the
        // map, since this class adds none.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/my_orders", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }


    /**
     * getSMSPlans
     * @param requestCode
     * @param queryString
     */
    public void getSMSPlans(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Sends the caller's map to the services list endpoint under the same handler settings as
        // every other read.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/services_list", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }


//    buy_now

    /**
     * buy_now
     * @param requestCode
     * @param queryString
     */
    public void Buy_now_instant_get(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Unlike addtocart, this targets a separate immediate-purchase endpoint; both simply post
        // the caller's map.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/buy_now", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    //add_to_cart

    /**
     * addtocart
     * @param requestCode
     * @param queryString
     */
    public void addtocart(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Each call adds through the server; the cart is not kept in this object, so
        // getCartDetails is needed to see the result.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/add_to_cart", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    /**
     * billingDetails
     * @param requestCode
     * @param queryString
     */
    public void billingDetails(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Sends the billing fields the caller collected; no field is validated or filled in here.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/billing_details", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
//history

    /**
     * history
     * @param requestCode
     * @param queryString
     */
    public void history(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The caller decides which history to fetch through the map; the request itself is the
        // same fixed pattern.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/history", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
//register_user

    /**
     * user_register
     * @param requestCode
     * @param queryString
     */
    public void user_register(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Same endpoint and settings as userRegister.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/register_user", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
//submit_case_details

    /**
     * submitCaseDetails
     * @param requestCode
     * @param queryString
     */
    public void submitCaseDetails(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Sends the case fields gathered by the caller as POST parameters and reports back through
        // the usual callback pair.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/submit_case_details", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }

    /**
     * submitOTP
     * @param requestCode
     * @param queryString
     */
    public void submitOTP(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Posts the entered code to its own endpoint, separate from the one sendOTP and
        // resend_otp_call use.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/otp_submit", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }


//remove_cart_item

    /**
     * remove_cart_item
     * @param requestCode
     * @param queryString
     */
    public void removecartitem(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Removal happens only on the server after the response; until then any list shown by the
        // caller is unchanged.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/remove_cart_item", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }
//apply_coupon

    /**
     * ApplyCouponDetails
     * @param requestCode
     * @param queryString
     */
    public void applyCouponDetails(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // The coupon and any totals must be in the map; the discounted result arrives only in the
        // success response string.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/apply_coupon", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }



    /**
     * submit_reseller
     * @param requestCode
     * @param queryString
     */
    public void submit_reseller(@NetworkConstants.RequestCode int requestCode, Map<String, String> queryString) {
        System.out.println("Check here weather user login or not>>>>>>>>>>>>>>>>>>>");
        // Last of the request methods, posting the caller's map through the same APIHandler path.
        apiHandler = new APIHandler(context, this, requestCode, Request.Method.POST,
                "https://www.appservice.example/app/ws/submit_reseller", true, true,
                context.getString(R.string.pleasewait), queryString, getHeader());
        apiHandler.requestAPI();
    }





    /**
     * APIHandler calls this on this object because the request methods register this object as the
     * listener.
     */
    @Override
    public void onAPISuccessResponse(int requestCode, String response) {
        // The base-class handling runs first; if it throws, the caller's callback is never
        // reached.
        super.onAPISuccessResponse(requestCode, response);
        // Forwards the requestCode and the raw response string unchanged, with a constant third
        // argument, to the callback set in the constructor.
        apiResponseCallback.onSuccessResponse(requestCode, response, "");
    }

    /**
     * Reached when APIHandler reports a failure for a request started by one of the methods above.
     */
    @Override
    public void onAPIFailureResponse(int requestCode, String response) {
        // The base class handles the failure before the caller hears of it, mirroring the order
        // used for successes.
        super.onAPIFailureResponse(requestCode, response);
        // Passes the failure's requestCode and response text to the callback, which must not be
        // null at this point.
        apiResponseCallback.onFailureResponse(requestCode, response);
    }
}
