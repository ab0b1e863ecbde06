/*
 * Reads the new account's id and mobile number together with an sms_otp string, all as strings.
 */
package com.lorlelor.sisdial.pojo;

/**
 * Gson target of the register_user (116) reply.
 */
public class RegisterPojo {
    /**
     * Null when the reply lacks a response object.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;
        private String mobile;
        private String sms_otp;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSms_otp() {
            return sms_otp;
        }
    }
}
