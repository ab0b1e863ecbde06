package com.lorlelor.sisdial.mvp.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base for every screen's IPermissionIds. CLASS retention keeps the annotation out of runtime
 * reflection.
 */
public interface IBaseContract {

    /**
     *  Annotation to store Ids of all permission requests
     */
    @Retention(RetentionPolicy.CLASS)
    @interface PermissionIds {

    }

}
