/*
 * Reads a list of plans, each with an id, a title, descriptive content, a price and an offer
 * price, all kept as strings.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the services_list (126) reply.
 */
public class SMSPlansPojo {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;
        private String title;
        private String content;
        /**
         * Both prices are strings, so parse them before comparing.
         */
        private String price;
        private String offer_price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getOffer_price() {
            return offer_price;
        }
    }
}
