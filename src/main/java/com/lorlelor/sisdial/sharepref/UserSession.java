package com.lorlelor.sisdial.sharepref;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorlelor.sisdial.ui.activity.LoginActivity;

import java.util.HashMap;

public class UserSession {
    // Sharedpref file name
    public static final String PREFER_NAME = "Reg";

    public static final String KEY_EMAIL = "email";
    public static final String KEY_COUNTRY_ID = "country_id";
    public static final String KEY_STATE_ID = "state_id";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_DISTRICT_ID = "district_id";
    public static final String KEY_LOCATION = "location";
    public static final String LOGIN_ID = "id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_DEVICE_TOKEN = "devicetoken";

    public final static String CENTER_ID = "center_id";
    public static final String KEY_USERID = "id";
    public static final String NATIONALITY_ID = "nationality";
    public static final String KEY_UserName = "name";
    public static final String KEY_MOBILENO = "mobileno";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_GENDER = "gender";

    public static final String IS_USER_LOGIN = "IsUserLoggedIn";
    public static final String KEY_NATIONALITY_ID = "nationality_id";
    public static final String MALE = "male";
    public static final String KEY_GSTNUMBER = "gstnumber";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;


    public UserSession(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /* Get a single field from the stored preferences */
    public String getSingleField(String key) {
        return pref.getString(key, null);

    }

    public void StoreUserDetails(String UserId,String UserName,String UserGender,String UserMobile, String Email, String Password, String CenterId,String NatinalityID,String Gstno) {


        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true);

        // Storing center, nationality and name in pref
        editor.putString(CENTER_ID, CenterId);
        editor.putString(NATIONALITY_ID, NatinalityID);
        editor.putString(KEY_UserName, UserName);


        // Storing UserId in pref
        editor.putString(KEY_USERID, UserId);


        // Storing name in pref
        editor.putString(KEY_UserName, UserName);
        //Storing MobileNo in pref
        editor.putString(KEY_MOBILENO, UserMobile);

        // Storing Email in pref
        editor.putString(KEY_EMAIL, Email);
        // The password is not kept; a copy left by an older version is removed
        editor.remove(KEY_PASSWORD);
        //  Storing Gender in pref
        editor.putString(KEY_GENDER, UserGender);
         //Storing GstNo in Pref
        editor.putString(KEY_GSTNUMBER, Gstno);

        editor.commit();
    }

    public void StoreAddressDetails(String UserId, String Country, String state, String city, String district, String location) {


        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true);

        // Storing UserId in pref
        editor.putString(KEY_USERID, UserId);

        editor.putString(KEY_COUNTRY_ID, Country);
        editor.putString(KEY_STATE_ID, state);
        editor.putString(KEY_CITY_ID, city);

        editor.putString(KEY_DISTRICT_ID, district);
        editor.putString(KEY_LOCATION, location);
        editor.commit();

    }

    public boolean checkLogin() {
        // Check login status
        if (!isUserLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);

            return true;
        }
        return false;
    }

    public void setNationalityID(String val) {
        editor.putString(KEY_NATIONALITY_ID, val);
        // commit changes
        editor.commit();

    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        user.put(KEY_UserName, pref.getString(KEY_UserName, null));
        user.put(KEY_MOBILENO, pref.getString(KEY_MOBILENO, null));
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        user.put(KEY_STATUS, pref.getString(KEY_STATUS, null));
        user.put(KEY_NATIONALITY_ID, pref.getString(KEY_NATIONALITY_ID, null));
        user.put(CENTER_ID, pref.getString(CENTER_ID, null));
        user.put(NATIONALITY_ID, pref.getString(NATIONALITY_ID, null));
        user.put(KEY_GENDER, pref.getString(KEY_GENDER, null));
        user.put(KEY_GSTNUMBER, pref.getString(KEY_GSTNUMBER, null));
        // return user
        return user;
    }

    public HashMap<String, String> getAddressDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        user.put(KEY_COUNTRY_ID, pref.getString(KEY_COUNTRY_ID, null));
        user.put(KEY_STATE_ID, pref.getString(KEY_STATE_ID, null));
        user.put(KEY_CITY_ID, pref.getString(KEY_CITY_ID, null));
        user.put(KEY_DISTRICT_ID, pref.getString(KEY_DISTRICT_ID, null));
        user.put(KEY_LOCATION, pref.getString(KEY_LOCATION, null));
        // return address
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
    }

    /**
     * Mark the user as logged out without clearing stored details
     */
    public void changeUserLoginScreenStatus() {
        // Storing login value as FALSE
        editor.putBoolean(IS_USER_LOGIN, false);

        // commit changes
        editor.commit();
    }

    public void setCheckTutorialScreenStatus(String Status) {

        editor.putString(KEY_STATUS, Status);
        // commit changes
        editor.commit();
    }

    public void setDeviceToken(String DeviceToken) {

        editor.putString(KEY_DEVICE_TOKEN, DeviceToken);
        // commit changes
        editor.commit();
    }

    /**
     * Check user Login status
     */
    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }
}
