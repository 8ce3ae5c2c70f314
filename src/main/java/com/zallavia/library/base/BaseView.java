/*
 * Declares the UI callbacks a view layer must supply: toasts, an alert, tip dialogs, and starting
 * or stopping a waiting indicator that can optionally be cancelled.
 */
package com.zallavia.library.base;

/**
 * desc:V层的基类 这里可进行一些公用UI的抽取
 */

public interface BaseView {

    /**
     * 提示
     */
    void showToast(String tip);

    /**
     * 根据资源id提示
     */
    void showToast(int id, String tip);

    /**
     * 带标题和内容的dialog
     */
    void showAlert(String title, String content);

    /**
     * 请开始你的加载动画
     */
    void startWaiting(String info);

    void startWaiting(String info, boolean cancelAble);

    /**
     * 请停止你的加载动画
     */
    void stopWaiting();

    void showTipDialog(String tip);

    void showTipDialog(int id, String tip);

}
