/*
 * Reads one account record holding the id, mobile number, SMS OTP and password, all as strings.
 */
package com.lorlelor.sisdial.pojo;

/**
 * Gson target of the user_forgot_password (127) reply.
 */
public class ForgotPassPojo {
    /**
     * Null when the reply lacks a response object, because Gson sets only the keys it finds.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;
        private String mobile;
        private String sms_otp;
        private String password;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSms_otp() {
            return sms_otp;
        }

        public String getPassword() {
            return password;
        }
    }
}
