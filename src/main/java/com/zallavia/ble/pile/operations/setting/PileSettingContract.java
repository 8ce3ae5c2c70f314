/*
 * Pairs the settings screen view, which shows saved setting history and scan results, with a
 * presenter that loads that history.
 */
package com.zallavia.ble.pile.operations.setting;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.util.HashMap;

public interface PileSettingContract {

    interface View extends BaseView {

        void loadHistorySetting(HashMap<String, String> hashMap);

        void scanOnResult(String result);
    }

    interface Presenter extends BasePresenter<View> {

        void loadHistorySetting();

    }

}
