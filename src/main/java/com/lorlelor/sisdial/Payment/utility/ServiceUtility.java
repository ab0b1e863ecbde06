package com.lorlelor.sisdial.Payment.utility;

public class ServiceUtility {

    public static Object chkNull(Object value) {
        return value == null ? "" : value;
    }

    /**
     * One name=value pair with its trailing separator; callers strip the last one.
     */
    public static String addToPostParams(String paramKey, String paramValue) {
        if (paramValue == null)
            paramValue = "";
        return paramKey + Constants.PARAMETER_EQUALS + paramValue + Constants.PARAMETER_SEP;
    }
}
