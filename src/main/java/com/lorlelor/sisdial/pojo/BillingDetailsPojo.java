/*
 * Holds one billing record under the reply's response key, with every field read as a string. Gson
 * fills the private fields by reflection, and the getters only read them.
 */
package com.lorlelor.sisdial.pojo;

/**
 * Gson target of the billing_details (137) reply.
 */
public class BillingDetailsPojo {
    /**
     * Null when the reply has no response object, because Gson leaves absent keys at their
     * defaults.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String name;
        private String mobile;
        private String email;
        /**
         * Under Gson's default naming the field name is the JSON key, so renaming a snake_case
         * field breaks parsing.
         */
        private String gst_number;
        private String location;
        private String country;
        private String state;
        private String city;
        private String districts;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getGst_number() {
            return gst_number;
        }

        public String getLocation() {
            return location;
        }

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getDistricts() {
            return districts;
        }
    }
}
