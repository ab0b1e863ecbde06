/*
 * Reads a status flag, a message and a list of country entries with id and title, filled by Gson
 * reflection.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the countries_list (119) reply.
 */
public class CountryPojo {
    private boolean status;
    private String message;
    private List<ResponseBean> response;

    public static class ResponseBean {
        private String id;
        private String title;
    }
}
