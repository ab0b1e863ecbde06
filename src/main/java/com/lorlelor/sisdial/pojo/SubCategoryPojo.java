/*
 * Reads a list of sub-categories, each only an id and a title string, filled by Gson from keys of
 * the same names.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the sub_categories (133) reply.
 */
public class SubCategoryPojo {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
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
