/*
 * Injectable RxPresenter for DetailContract.View that adds no behavior beyond its base class.
 */
package com.zallavia.pile.detail;

import com.zallavia.library.base.RxPresenter;

import javax.inject.Inject;

public class DetailPresenter extends RxPresenter<DetailContract.View> implements DetailContract.Presenter {

    @Inject
    public DetailPresenter() {

    }

}
