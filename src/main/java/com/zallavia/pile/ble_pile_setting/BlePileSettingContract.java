/*
 * Declares the settings screen's contract: the presenter loads saved settings on request and the
 * view receives them as a name-to-value map, along with scan results as plain strings.
 */
package com.zallavia.pile.ble_pile_setting;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.util.HashMap;

public interface BlePileSettingContract {
    interface View extends BaseView{
        void scanOnResult(String result);
        void loadHistorySetting(HashMap<String,String> historySetting);
    }

    interface Presenter extends BasePresenter<BlePileSettingContract.View> {
        void loadHistorySetting();
    }
}
