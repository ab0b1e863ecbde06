/*
 * Reads a list of main categories and keeps only each entry's id string. Gson skips any other keys
 * in the reply.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the main_categories (132) reply.
 */
public class MainCategoryPojo {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
