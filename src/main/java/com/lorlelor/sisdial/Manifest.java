/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.lorlelor.sisdial;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorlelor.sisdial.permission.C2D_MESSAGE";
    }
}
