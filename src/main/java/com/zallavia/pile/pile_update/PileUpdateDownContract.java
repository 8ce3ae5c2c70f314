/*
 * Declares the view and presenter pair for fetching a pile upgrade file, where the view receives
 * the file's bytes with its version.
 */
package com.zallavia.pile.pile_update;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface PileUpdateDownContract {
    interface View extends DataStatusView {
        void savBinData(String version1,byte[] data);
    }

    interface Presenter extends BasePresenter<View> {
        void getNew2Version(String dev,String version);
    }
}
