/*
 * Declares the navigation screen's view and presenter roles: the view supplies a context and
 * handles exit and failure, while the presenter is given the activity for its location client and
 * the destination point.
 */
package com.zallavia.pile.navigation;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface NavigationContract {

    interface View extends BaseView {
        Context getApp();

        /**
         * 退出导航界面
         */
        void exitNavi();

        void failNavi();
    }

    interface Presenter extends BasePresenter<View> {
        void initLocationClient(Activity ac);

        void initEndPoint(LatLng point);
    }
}
