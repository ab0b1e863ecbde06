/*
 * Reads the saved profile back as one object of strings: name, email, gender, GST number, company
 * name, and country, state and city ids.
 */
package com.lorlelor.sisdial.pojo;

/**
 * Gson target of the update_user_profile (130) reply.
 */
public class ProfileUpdationPojo {
    /**
     * Null when the reply has no response object, because Gson leaves absent keys unset.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String name;
        private String email;
        private String gender;
        private String gst_number;
        private String company_name;
        /**
         * Location comes back as ids rather than names.
         */
        private String country_id;
        private String state_id;
        private String city_id;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getGst_number() {
            return gst_number;
        }

        public String getCompany_name() {
            return company_name;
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
    }
}
