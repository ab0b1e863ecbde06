/*
 * Reads the signed-in user's record as one object of strings: identity, contact details, gender,
 * location ids and GST number.
 */
package com.lorlelor.sisdial.pojo;

/**
 * Gson target of the user_login (110) reply.
 */
public class LoginPojo {
    /**
     * Null when the reply has no response object, because Gson leaves absent keys unset.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;
        private String name;
        private String mobile;
        private String password;
        private String email;
        private String gender;
        /**
         * Country, state and city come as id strings, not names.
         */
        private String country_id;
        private String state_id;
        private String city_id;
        private String location;
        /**
         * Null when the reply omits the key, like every other field here.
         */
        private String gst_number;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPassword() {
            return password;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getCountry_id() {
            return country_id;
        }

        public String getState_id() {
            return state_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getLocation() {
            return location;
        }

        public String getGst_number() {
            return gst_number;
        }
    }
}
