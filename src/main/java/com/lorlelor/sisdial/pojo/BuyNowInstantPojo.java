/*
 * Reads a status flag, a numeric total and a list of priced service rows. Each row also carries a
 * selected flag that belongs to the screen, not to the reply.
 */
package com.lorlelor.sisdial.pojo;

import java.util.List;

/**
 * Gson target of the buy_now (145) reply.
 */
public class BuyNowInstantPojo {
    /**
     * False when the key is absent.
     */
    private boolean status;
    /**
     * Parsed as a float, and 0 when the key is absent.
     */
    private float total_price;
    private List<ResponseBean> response;

    public boolean isStatus() {
        return status;
    }

    public float getTotal_price() {
        return total_price;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String main_category_id;
        private String sub_category_id;
        private String service_name;
        private String sub_category;
        private String final_price;
        /**
         * Transient, so Gson neither reads nor writes it. Every row starts unselected, and the
         * flag changes only through setSelected.
         */
        private transient boolean selected;

        public String getMain_category_id() {
            return main_category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        public String getService_name() {
            return service_name;
        }

        public String getSub_category() {
            return sub_category;
        }

        public String getFinal_price() {
            return final_price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
