package com.zallavia.library.base;

/**
 * desc: MVP的P的基类 view将会传递泛型进来
 */

public interface BasePresenter<T extends BaseView> {

    /**
     * 将View层实例传递进来
     */
    void attachView(T view);

    /**
     * 解绑View层
     */
    void detachView();

}
