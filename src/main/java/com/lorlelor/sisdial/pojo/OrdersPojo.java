/*
 * Reads the user's orders as a list of bookings, each with its categories, services, amount paid
 * and payment status as strings.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the my_orders (141) reply.
 */
public class OrdersPojo {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String booking_id;
        private String main_categories;
        private String services;
        /**
         * Kept as a string, so parse it before any arithmetic.
         */
        private String final_amount_paid;
        private String payment_status;

        public String getBooking_id() {
            return booking_id;
        }

        public String getMain_categories() {
            return main_categories;
        }

        public String getServices() {
            return services;
        }

        public String getFinal_amount_paid() {
            return final_amount_paid;
        }

        public String getPayment_status() {
            return payment_status;
        }
    }
}
