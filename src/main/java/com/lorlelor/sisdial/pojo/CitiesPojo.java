/*
 * Reads a status flag, a message and a list of city entries with id and title, filled by Gson
 * reflection.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the cities_list (125) reply.
 */
public class CitiesPojo {
    private boolean status;
    private String message;
    private List<ResponseBean> response;

    public static class ResponseBean {
        private String id;
        private String title;
    }
}
