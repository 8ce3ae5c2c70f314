/*
 * Declares the MVP pairing for the main screen. View lists what the activity must show or do.
 * Presenter, bound to that View through BasePresenter, lists the work it performs, from logout and
 * feedback counts to version checks, APK download and privacy prompts.
 */
package com.zallavia.WiseCharge.main;

import android.content.Context;

import com.zallavia.data.entity.updateLog;
import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.data.http.entity.NewVersion;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.io.File;
import java.util.List;

public interface MainContract {
    interface View extends BaseView {

        void toLogin();

        void closeDrawers();

        void showFeedBackCount(boolean hasTips, int count);

        void exit();

        void NewVersion(NewVersion newVersion);

        void NewVersion1(NewVersion newVersion);

        void NewClientBulletin(List<ClientBulletin> clientBulletin);

        /**
         * Unlike the other view calls, this returns a boolean, so the presenter can branch on the
         * view's answer.
         */
        boolean checkUpdateLog();

        void initGTSDK();

        void toGuide();

        void showInvoice(Boolean pVoice);

        void installNormal(File file);

        void showPrivacyTip();

    }

    interface Presenter extends BasePresenter<View> {

        void poll();

        void stopPoll();

        void logout();

        void getFeedBackCount();

        void getNewVersion(String toast, boolean flag);

        void checkAppVersion();

        void receiveRecordExportData(String filePath, List<updateLog> updateLogList);

        /**
         * The presenter answers this synchronously, and the caller branches on the result.
         */
        boolean checkIsFirst();

        void setIsShowPrivacy();

        void getNewClientBulletin();

        void dowmAPK(String url);

        void stopDownload();

        void checkIsShowPrivacy();

        /**
         * This takes its own Context, so it can be called with any context rather than only the
         * view's.
         */
        String getLocalAppVersion(Context context);

        void destoryLogin();
    }
}
