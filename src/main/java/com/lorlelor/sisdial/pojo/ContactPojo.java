/*
 * Reads the reply's response as a list whose entries carry only a mobile number, kept as the
 * string the server sent.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the contact_us (120) reply.
 */
public class ContactPojo {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
