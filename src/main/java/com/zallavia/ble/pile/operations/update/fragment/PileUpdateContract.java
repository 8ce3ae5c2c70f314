/*
 * Defines the MVP contract for the pile update screen. The presenter fetches the newest version
 * and its upgrade file. The view shows the version and saves the returned file bytes.
 */
package com.zallavia.ble.pile.operations.update.fragment;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface PileUpdateContract {
    public interface Presenter extends BasePresenter<View> {
        void getNew2Version(String key, String version);

        void getNewVersion(String key, String devNo);

        void receiveData(byte[] data);
    }

    public interface View extends DataStatusView {
        void initNewVersion(String version);

        void savBinData(String version, byte[] data);
    }
}
