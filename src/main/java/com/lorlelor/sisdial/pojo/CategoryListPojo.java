/*
 * Reads a list of categories, each with an id, a title, icon and banner fields, and its own list
 * of sub-menu entries.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the categories_list (123) reply.
 */
public class CategoryListPojo {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;
        private String title;
        private String mobile_icon;
        private String mobile_banner;
        /**
         * Each entry holds only an id and a title. The list is null when the category has no smenu
         * key.
         */
        private List<SmenuBean> smenu;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMobile_icon() {
            return mobile_icon;
        }

        public String getMobile_banner() {
            return mobile_banner;
        }

        public List<SmenuBean> getSmenu() {
            return smenu;
        }

        public static class SmenuBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
