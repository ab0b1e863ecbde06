/*
 * Reads the saved location settings back as one object of country, state, city and district ids
 * plus a location string.
 */
package com.lorlelor.sisdial.pojo;

/**
 * Gson target of the settings (131) save reply.
 */
public class SettingsPojo {
    /**
     * Null when the reply lacks a response object, because Gson sets only the keys it finds.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String country_id;
        private String state_id;
        private String city_id;
        private String district_id;
        private String location;

        public String getCountry_id() {
            return country_id;
        }

        public String getState_id() {
            return state_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public String getLocation() {
            return location;
        }
    }
}
