/*
 * Reads a list of notifications, each holding a message and a date that stays a plain string, so
 * no date parsing happens here.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the user_notifications (122) reply.
 */
public class NotiPojo {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String formatedDate;
        private String message;

        public String getFormatedDate() {
            return formatedDate;
        }

        public String getMessage() {
            return message;
        }
    }
}
