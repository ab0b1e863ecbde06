/*
 * Reads a list of offered services, each with category names, title, content, an offer status and
 * both the list price and the offer price, all as strings.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the offer_services (142) reply.
 */
public class OffersPojo {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;
        private String main_category;
        private String sub_category;
        private String title;
        private String offer_status;
        /**
         * Both prices stay strings, so parse them before comparing or summing.
         */
        private String price;
        private String offer_price;
        private String content;

        public String getId() {
            return id;
        }

        public String getMain_category() {
            return main_category;
        }

        public String getSub_category() {
            return sub_category;
        }

        public String getTitle() {
            return title;
        }

        public String getOffer_status() {
            return offer_status;
        }

        public String getPrice() {
            return price;
        }

        public String getOffer_price() {
            return offer_price;
        }

        public String getContent() {
            return content;
        }
    }
}
