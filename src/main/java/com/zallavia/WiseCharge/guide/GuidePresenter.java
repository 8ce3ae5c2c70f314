/*
 * Presenter for the guide screen with no logic of its own; the @Inject constructor lets Dagger
 * build it through GuidePresenter_Factory.
 */
package com.zallavia.WiseCharge.guide;

import com.zallavia.library.base.RxPresenter;

import javax.inject.Inject;

/**
 * 使用说明业务逻辑
 */

public class GuidePresenter extends RxPresenter<GuideContract.View>
        implements GuideContract.Presenter {

    @Inject
    public GuidePresenter() {
    }
}
