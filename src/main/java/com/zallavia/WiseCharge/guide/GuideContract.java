/*
 * MVP contract for the guide screen; neither interface adds anything to its BasePresenter or
 * BaseView parent.
 */
package com.zallavia.WiseCharge.guide;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

/**
 * 使用说明相关协议
 */

public interface GuideContract {

    interface Presenter extends BasePresenter<View> {}

    interface View extends BaseView {}
}
