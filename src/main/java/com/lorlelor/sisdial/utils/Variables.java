package com.lorlelor.sisdial.utils;

import java.util.ArrayList;

/**
 * Cart figures shared between screens. cart_size is raw: the cart screen stores its rows and the
 * plan list adds plans to it.
 */
public class Variables {
    public static String cartcount;
    public static ArrayList cart_size = new ArrayList();
}
