/*
 * View base declaring two no-argument setup hooks, setPresenter and initializeInstances, with type
 * parameter P.
 */
package com.lorlelor.sisdial.mvp.base;

public interface IBaseView<P> {

    void setPresenter();

    void initializeInstances();

}
