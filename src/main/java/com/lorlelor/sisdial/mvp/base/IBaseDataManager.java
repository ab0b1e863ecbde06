/*
 * Lifecycle pair that every data-manager contract here extends: initialize, then destroy.
 */
package com.lorlelor.sisdial.mvp.base;

public interface IBaseDataManager {
    void initialize();

    void destroy();
}
