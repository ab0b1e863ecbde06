/*
 * Has the same shape as CitiesPojo: a status flag, a message and a list of id and title entries.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of a cities_list (125) reply.
 */
public class MiniCitiesPojo {
    private boolean status;
    private String message;
    private List<ResponseBean> response;

    public static class ResponseBean {
        private String id;
        private String title;
    }
}
