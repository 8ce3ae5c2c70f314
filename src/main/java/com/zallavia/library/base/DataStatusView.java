package com.zallavia.library.base;

/**
 * 管理页面的各种状态，如加载中、加载失败、加载为空
 */
public interface DataStatusView extends BaseView {

    /**
     * 没有数据 展示空视图
     */
    void statusEmpty();

    /**
     * 加载出错 展示错误提示视图及重试按钮
     */
    void statusError();

    /**
     * 加载数据中 使用此方法
     */
    void statusLoadingInLayout(String key);

    /**
     * 加载成功 此时应该显示布局的主体内容
     */
    void statusSuccess();

}
