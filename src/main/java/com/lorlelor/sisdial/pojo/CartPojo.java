/*
 * Reads the cart as a list of rows, each tying a user and a service to its category pair, title
 * and price, all as strings.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the cart_list (140) reply.
 */
public class CartPojo {
    /**
     * HomeActivity's badge shows this list's size, so an empty list gives 0.
     */
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String user_id;
        private String service_id;
        private String main_category_id;
        private String sub_category_id;
        private String main_category;
        private String sub_category;
        private String service_title;
        /**
         * Price stays a string, so any sum needs parsing first.
         */
        private String price;

        public String getUser_id() {
            return user_id;
        }

        public String getService_id() {
            return service_id;
        }

        public String getMain_category_id() {
            return main_category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        public String getMain_category() {
            return main_category;
        }

        public String getSub_category() {
            return sub_category;
        }

        public String getService_title() {
            return service_title;
        }

        public String getPrice() {
            return price;
        }
    }
}
