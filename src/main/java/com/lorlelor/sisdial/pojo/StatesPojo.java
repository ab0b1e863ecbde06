/*
 * Reads a status flag, a message and a list of state entries with id and title, filled by Gson
 * reflection.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the states_list (124) reply.
 */
public class StatesPojo {
    private boolean status;
    private String message;
    private List<ResponseBean> response;

    public static class ResponseBean {
        private String id;
        private String title;
    }
}
