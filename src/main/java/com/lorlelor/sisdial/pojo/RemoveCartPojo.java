package com.lorlelor.sisdial.pojo;

/**
 * Gson target of the remove_cart_item (143) reply.
 */
public class RemoveCartPojo {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
