/*
 * Shared string constants for payment requests: the transaction endpoint and the separators used
 * to join request parameters into key=value pairs.
 */
package com.lorlelor.sisdial.Payment.utility;

public class Constants {
    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";
}
