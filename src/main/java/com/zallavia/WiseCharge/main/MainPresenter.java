/*
 * Drives the main screen. When a view attaches, it starts a login-status poll and fetches client
 * bulletins. It also uploads locally stored record logs, checks for and downloads new app
 * versions, and reports invoice and feedback state. Each login check re-submits the saved name and
 * password and ends by calling checkPoll, which schedules the next check 15 seconds later;
 * stopPoll or a null view ends that loop. Results go to the view and, through RxBus tags such as
 * CHECK_LOGIN_RESULT and SHOW_UPDATE, to other subscribers, while CHECK_LOGIN and LOGOUT events
 * are received here, with 3-second throttles on login checks and bulletin requests.
 */
package com.zallavia.WiseCharge.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.di.SSLSocketManager;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.entity.User;
import com.zallavia.data.entity.updateLog;
import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.data.http.entity.NewVersionData;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.Constants;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHStringUtils;
import com.zallavia.utils.tools.KHToast;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {
    /**
     * Set by the members injector after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    public PileApiModel pileApiModel;
    private DataManager mDataManager;

    /**
     * Also filled by the members injector, so the constructor must not use it.
     */
    @Inject
    PersonalApiModel mPersonalApiModel;
    /**
     * Holds the newest APK download task so stopDownload can cancel it; each dowmAPK call replaces
     * it.
     */
    AsyncTask MyAsyncTask;
    /**
     * Set from outside; while true, every login check also posts OPEN_PERSONAL_MENU_RESULT with
     * its outcome.
     */
    public boolean isWaitToOpenPersonalMenu = false;

    @Inject
    public MainPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
        // Registering here lets the CHECK_LOGIN and LOGOUT subscriber methods receive events from
        // construction on; detachView unregisters.
        RxBus.get().register(this);
    }

    /**
     * Only the latest pending 15-second timer is kept, since each poll call overwrites this field.
     */
    private Disposable mDisposable;//轮询后台定时器

    @Override
    public void attachView(MainContract.View view) {
        super.attachView(view);
        // The first poll call checks login at once; later calls wait 15 seconds first.
        poll();
        getNewClientBulletin();
    }

    @Override
    public void detachView() {
        // Stopping the timer first keeps a pending tick from starting another login check for a
        // view that is going away.
        stopPoll();
        super.detachView();
        // The guard keeps a repeated detach from unregistering a second time.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    @Override
    public void destoryLogin() {
        // Clears the in-memory session, then the stored login data.
        Auth.destory();
        mDataManager.getSpProvider().destoryLogin();
    }

    @Override
    public boolean checkIsFirst() {
        boolean isFirst = mDataManager.getSpProvider().isFirst();
        // On first launch the view is sent to the guide; the flag is also returned to the caller.
        if (isFirst) {
            mView.toGuide();
        }
        return isFirst;
    }

    @Override
    public void checkIsShowPrivacy() {
        // The stored flag becomes true once setIsShowPrivacy runs; until then the privacy tip is
        // shown instead of initGTSDK.
        boolean isFirst = mDataManager.getSpProvider().isShowPrivacy();
        if (!isFirst) {
            mView.showPrivacyTip();
        } else {
            mView.initGTSDK();
        }
    }

    @Override
    public void setIsShowPrivacy() {
        mDataManager.getSpProvider().setShowPrivacy(true);
    }

    public void checkIsShowInvoice() {
        // Does nothing when logged out or when the user has no id, leaving the view's invoice
        // state unchanged.
        if (!Auth.isLogin()) {
            return;
        }
        if (Auth.getUser() != null && Auth.getUser().getId() != null) {
            mPersonalApiModel.checkIsShowInvoice(String.valueOf(Auth.getUser().getId()), new CommonSubscriber<Object>(mView) {
                @Override
                public void onNext(Object object) {
                    Log.i("getIsInvoice", object.toString());
                    // Any successful response turns invoice display on, whatever its content; only
                    // an error turns it off.
                    mView.showInvoice(true);
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.i("getIsInvoice", throwable.toString());
                    mView.showInvoice(false);
                }
            });
            //每次查询反馈列表的数量
            getFeedBackCount();
        }
    }

    /**
     * Millisecond timestamps of the last bulletin request and the last login check, used by the
     * 3-second throttles.
     */
    long lastRequestTime = 0;
    long lastCheckTime = 0;

    /**
     * True only until the first poll call and never reset, so a re-attached view waits 15 seconds
     * for its first check.
     */
    private boolean flage = true;

    @Override
    public void poll() {
        // First call: flage goes false and checkLoginStatus runs now, and its checkPoll call comes
        // back here and takes the timer branch.
        if (flage) {
            flage = false;
            checkLoginStatus("轮询登录");
            return;
        } else {
            // The timer emits once after 15 seconds on the io scheduler and delivers the tick on
            // the main thread, where checkLoginStatus runs and schedules the next tick through
            // checkPoll.
            mDisposable = Flowable.timer(15, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            checkLoginStatus("轮询登录");
                        }
                    });
        }
    }

    private void checkPoll(Object object) {
        // Only calls that carry the poll tag continue the loop, so a CHECK_LOGIN event runs one
        // check without starting a second chain.
        if (mView != null && object.toString().equals("轮询登录")) {
            poll();
        }
    }

    @Override
    public void stopPoll() {
        // Disposing cancels a pending tick; a login request already in flight still finishes and
        // calls checkPoll.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void receiveRecordExportData(String pileId, final List<updateLog> mList) {
        mView.startWaiting("上传记录中");
        String tableHeader = null;
        String tableName = null;
        // Contexts are joined with commas: entries with contexts a and b give a,b once the
        // trailing comma is removed.
        StringBuffer stringBuffer = new StringBuffer();
        for (updateLog listItem : mList) {
            if (tableName == null) {
                if (listItem.getId() == 1)
                    tableName = "告警记录";
                else if (listItem.getId() == 2)
                    tableName = "充电记录";
                else if (listItem.getId() == 3)
                    tableName = "操作记录";
            }
            // When several entries carry a header, the last non-empty one wins.
            if (!KHDataUtils.isEmpty(listItem.getTableHdaer())) {
                tableHeader = listItem.getTableHdaer();
            }
            stringBuffer.append(listItem.getContext());
            stringBuffer.append(",");
        }
        // Needs at least one entry, or there is no trailing comma to remove.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        // Without any header the older upload call is used; with one, receiveNewRecordExportData
        // sends the header along with the data.
        if (tableHeader == null)
            pileApiModel.receiveRecordExportData(pileId, stringBuffer.toString(), new CommonSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    mView.stopWaiting();
                    //成功后删除，记录表
                    for (updateLog listItem : mList) {
                        // Rows are deleted only after the server accepts the batch, so a failed
                        // upload leaves them in the database.
                        mDataManager.getDbProvider().deleteUpdateLogBy(listItem.getId());
                    }
                    //是否还有遗留上传文件
                    if (!mView.checkUpdateLog()) {
                        // checkUpdateLog reports whether logs remain; the completion toast appears
                        // only when it returns false.
                        mView.showToast(2, "上传完成");
                    }
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    // The rows stay in the database, and checkUpdateLog still runs so the
                    // remaining logs are looked at again.
                    mView.showToast(3, "上传失败，请重试");
                    mView.stopWaiting();
                    //是否还有遗留上传文件
                    mView.checkUpdateLog();
                }
            });
        else {
            pileApiModel.receiveNewRecordExportData(pileId, tableHeader, stringBuffer.toString(), new CommonSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    mView.stopWaiting();
                    //成功后删除，记录表
                    for (updateLog listItem : mList) {
                        mDataManager.getDbProvider().deleteUpdateLogBy(listItem.getId());
                    }
                    //是否还有遗留上传文件
                    if (!mView.checkUpdateLog()) {
                        mView.showToast(2, "上传完成");
                    }
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    mView.showToast(3, "上传失败，请重试");
                    mView.stopWaiting();
                    //是否还有遗留上传文件
                    mView.checkUpdateLog();
                }
            });
        }
    }

    @Override
    public void getFeedBackCount() {
        mPersonalApiModel.getFeedBackCount(new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // A null body counts as no feedback.
                if (o == null) {
                    mView.showFeedBackCount(false, 0);
                } else {
                    // The count must arrive as a Double: 3.0 becomes 3 and turns the indicator on,
                    // while 0.0 turns it off.
                    mView.showFeedBackCount(((int) (double) o != 0), (int) (double) o);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.showFeedBackCount(false, 0);
                Log.d("FeedBackCount", "接口报错:" + t.getMessage());
            }
        });
    }

    @Override
    public void getNewClientBulletin() {
        long t = System.currentTimeMillis();
        // Drops a request made within 3 seconds of the previous one. For example, attachView at
        // 10000 ms and a login success at 11200 ms are 1200 ms apart, so the second request is
        // skipped. A gap of zero or less is not throttled.
        if (0 < t - lastRequestTime && t - lastRequestTime < 3 * 1000)
            return;
        lastRequestTime = t;
        mPersonalApiModel.getNewClientBulletin(0, new CommonSubscriber<ArrayList<ClientBulletin>>() {
            @Override
            public void onNext(ArrayList<ClientBulletin> clientBulletin) {
                // Responses can arrive after the view is detached, so a null view is ignored.
                if (mView == null) {
                    return;
                }
                mView.NewClientBulletin(clientBulletin);
            }

            @Override
            public void onError(Throwable t) {
                if (mView == null) {
                    return;
                }
                mView.NewClientBulletin(null);
                Log.d("getNewClientBulletin", "接口报错:" + t.getMessage());
            }
        });
    }

    //查询新版本
    @Override
    public void getNewVersion(String Version, final boolean isTip) {
        // Both callbacks call stopWaiting before handling the result.
        mPersonalApiModel.getNewVersion(Version, new CommonSubscriber<NewVersionData>() {
            @Override
            public void onNext(NewVersionData newVersionData) {
                mView.stopWaiting();
                if (newVersionData != null) {
                    // Codes 1 and 2 mean a newer version exists. With isTip true, NewVersion1 gets
                    // the data and the drawers close; otherwise NewVersion gets it.
                    if (newVersionData.getCode().equals("1") || newVersionData.getCode().equals("2")) {
                        if (isTip) {
                            mView.NewVersion1(newVersionData.getData());
                            mView.closeDrawers();
                        } else {
                            mView.NewVersion(newVersionData.getData());
                        }
                    } else {//最新版本
                        // Any other code, or a null body below, counts as up to date. The toast
                        // shows only when isTip is true, and NewVersion(null) follows in both
                        // cases.
                        if (isTip) {
                            mView.closeDrawers();
                            mView.showToast(4, "当前是最新版本");
                        }
                        mView.NewVersion(null);
                    }
                } else {
                    if (isTip) {
                        mView.closeDrawers();
                        mView.showToast(4, "当前是最新版本");
                    }
                    mView.NewVersion(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView == null) {
                    return;
                }
                mView.stopWaiting();
                // Errors are reported to the user as no update available, again only when isTip is
                // true.
                if (isTip) {
                    mView.closeDrawers();
                    mView.showToast(4, "无更新版本");
                }
                mView.NewVersion(null);
                Log.d("getNewVersion", "接口报错:" + t.getMessage());
            }
        });
    }

    @Override
    public void dowmAPK(String url) {
        // The given url is a path relative to Config.FILE_SERVICE_HOST.
        url = Config.FILE_SERVICE_HOST + url;
        Log.v("dowmAPK", url);
        MyAsyncTask = new MyAsyncTask().execute(url, null, null);
    }

    @Override
    public void stopDownload() {
        // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips
        // onPostExecute, so installNormal is not reached.
        if (MyAsyncTask != null)
            MyAsyncTask.cancel(true);
    }

    /**
     * Runs downApkFile on a background thread and hands the result to the view on the main thread.
     */
    private class MyAsyncTask extends AsyncTask<String, Void, File> {
        @Override
        protected File doInBackground(String... params) {
            return downApkFile(params[0]);
        }

        @Override
        protected void onPostExecute(File file) {
            // file is null when the download failed or wrote no bytes.
            mView.installNormal(file);
        }
    }

    /**
     * Downloads url into the Download folder of external storage and returns the file, or null on
     * any IOException or when the written file is empty.
     */
    File downApkFile(String url) {
        InputStream is = null;
        FileOutputStream fos = null;
        Response response = null;
        File file = null;
        long contentLength = 0;
        try {
            // Uses SSLSocketManager's socket factory, trust manager and hostname verifier, with a
            // 30-minute read timeout for long transfers.
            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(SSLSocketManager.getSSLSocketFactory(), SSLSocketManager.getX509TrustManager())
                    .hostnameVerifier(SSLSocketManager.getHostnameVerifier())
                    .readTimeout(30, TimeUnit.MINUTES)
                    .build();
            //创建请求对象
            Request request = new Request.Builder().url(url).build();
            //得到响应对象
            response = client.newCall(request).execute();
            // Non-2xx responses become an IOException, which the catch turns into a null result.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            //获得响应消息的实体
            is = response.body().byteStream();
            //写入文件
            String path = Environment.getExternalStorageDirectory() + "/Download/";
            // A null or empty header name falls back to the last url segment, so .../files/app.apk
            // gives app.apk.
            String name = getHeaderFileName(response);
            if (name == null || name.length() < 1) {
                String[] strList = url.split("/");
                name = strList[strList.length - 1];
            }
            file = new File(path, name);
            // Canonical paths resolve .. segments, so a name like ../x.apk lands outside Download
            // and is rejected before any bytes are written.
            String basePath = new File(path).getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                is.close();
                throw new IOException("Invalid file name: " + name);
            }
            fos = new FileOutputStream(file);
            // Copies in 2 KB chunks until read returns -1.
            byte[] buffer = new byte[2048];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
            // The written length decides the result below: zero bytes gives null.
            contentLength = file.length();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream on failure paths too; a second close after success has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // Closing the response releases the connection on every path.
            if (response != null) {
                response.close();
            }
        }
        if (contentLength > 0) {
            return file;
        } else {
            return null;
        }
    }

    String getHeaderFileName(Response response) {
        String dispostion = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(dispostion)) {
            dispostion.replace("attachment;filename=", "");
            dispostion.replace("filename*=utf-8", "");
            // Takes the part after the first "; " and strips filename= and quotes, so attachment;
            // filename="app.apk" gives app.apk. Returns an empty string when the header is missing
            // or has only one part.
            String[] split = dispostion.split("; ");
            if (split.length > 1) {
                return split[1].replace("filename=", "").replace("\"", "");
            }
            return "";
        }
        return "";
    }

    /**
     * Formats a byte count: 512 gives 512 B, 1536 gives 1.5 KB, and 1572864 gives 1.5 MB 512.0 KB,
     * because the MB form also prints the remainder in KB. The decimal separator follows the
     * default locale.
     */
    String bytesToSize(long size) {
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            double tmp = size / 1024.0;
            return String.format("%.1f KB", tmp);
        } else if (size < 1024 * 1024 * (long) 1024) {
            double tmp1 = size / (1024.0 * 1024);
            double tmp2 = (size % (1024 * 1024)) / (1024.0);
            return String.format("%.1f MB %.1f KB", tmp1, tmp2);
        } else if (size < 1024 * 1024 * (long) 1024 * 1024) {
            double tmp = size / (1024.0 * 1024 * 1024);
            return String.format("%.1f GB", tmp);
        } else {
            double tmp = size / (1024.0 * 1024 * 1024 * 1024);
            return String.format("%.1f TB", tmp);
        }
    }

    /**
     * 获取当前本地apk的版本
     * return 当前应用的版本号
     */
    @Override
    public String getLocalAppVersion(Context context) {
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            //获取versionName
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void checkAppVersion() {
    }

    /**
     * RxBus delivers CHECK_LOGIN posts here on the main thread; the poll loop calls this method
     * directly with its tag string.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD, tags = {
            @Tag("CHECK_LOGIN")
    })
    public void checkLoginStatus(final Object object) {
        // The cast expects callers to pass a String.
        if (null != object)
            Log.i("LoginStatus", (String) object);
        long t = System.currentTimeMillis();
        // Within 3 seconds of the last check the login is skipped but checkPoll still runs, so the
        // poll loop keeps going. For example, a check at 20000 ms after one at 18500 ms is
        // skipped.
        if (0 < t - lastCheckTime && t - lastCheckTime < 3 * 1000) {
            checkPoll(object);
            return;
        }
        lastCheckTime = t;
        String user = mDataManager.getSpProvider().loadLoginName();
        String password = mDataManager.getSpProvider().loadPassword();
        // Missing saved credentials count as logged out: the local login is cleared and
        // CHECK_LOGIN_RESULT false is posted.
        if (KHDataUtils.isEmpty(user) || KHDataUtils.isEmpty(password)) {
            checkPoll(object);
            //发送RxBus
            destoryLogin();
            RxBus.get().post("CHECK_LOGIN_RESULT", false);
            return;
        }
        // Constants.USER_AUTHORIZE_UPLOADTIME holds the update time of the last authorize record
        // seen and is sent with the login.
        mPersonalApiModel.login(Constants.USER_AUTHORIZE_UPLOADTIME, user, password, false,
                new CommonSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        checkPoll(object);
                        RxBus.get().post("CHECK_LOGIN_RESULT", true);
                        Auth.setUser(user);
                        if (user.getBtUserAuthorize() != null) {
                            // The authorize record is saved only when its update time differs from
                            // the remembered one; the saved copy is read back either way.
                            if (Constants.USER_AUTHORIZE_UPLOADTIME != user.getBtUserAuthorize().getUpdateTime()) {
                                mDataManager.getSpProvider().saveAuthorize(user.getBtUserAuthorize());
                            }
                            BtUserAuthorize btUserAuthorize = mDataManager.getSpProvider().loadAuthorize();
                            // Inside the window between startTime and endTime, SHOW_UPDATE is true
                            // only for role code 0; outside it, false is posted and the saved
                            // authorize is removed. For example, start 1000, end 5000 and now 3000
                            // with role 0 posts true.
                            if (System.currentTimeMillis() < btUserAuthorize.getEndTime()) {
                                if (System.currentTimeMillis() > btUserAuthorize.getStartTime()) {
                                    RxBus.get().post("SHOW_UPDATE", btUserAuthorize.getRoleCode().equals("0"));
                                } else {
                                    RxBus.get().post("SHOW_UPDATE", false);
                                    mDataManager.getSpProvider().deleteAuthorize();
                                }
                            } else {
                                RxBus.get().post("SHOW_UPDATE", false);
                                mDataManager.getSpProvider().deleteAuthorize();
                            }
                            // Remembered for the next login call.
                            Constants.USER_AUTHORIZE_UPLOADTIME = user.getBtUserAuthorize().getUpdateTime();
                        } else {
                            RxBus.get().post("SHOW_UPDATE", false);
                            mDataManager.getSpProvider().deleteAuthorize();
                        }
                        // Each list is saved when present and deleted when absent, so stored data
                        // matches the latest login.
                        if (user.getBtUserRegisterList() != null) {
                            mDataManager.getSpProvider().saveRegister(user.getBtUserRegisterList());
                        } else {
                            mDataManager.getSpProvider().deleteRegister();
                        }
                        if (user.getAllFamilyUserList() != null) {
                            mDataManager.getSpProvider().saveFamilyUserList(user.getAllFamilyUserList());
                        } else {
                            mDataManager.getSpProvider().deleteFamilyUserList();
                        }
                        if (user.getFamilyUserList() != null) {
                            mDataManager.getSpProvider().saveFamilyPileList(user.getFamilyUserList());
                        } else {
                            mDataManager.getSpProvider().deleteFamilyPileList();
                        }
                        if (isWaitToOpenPersonalMenu) {
                            RxBus.get().post("OPEN_PERSONAL_MENU_RESULT", true);
                        }
                        getNewClientBulletin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkPoll(object);
                        if (isWaitToOpenPersonalMenu) {
                            RxBus.get().post("OPEN_PERSONAL_MENU_RESULT", false);
                        }
                        // An ApiException ends the session on the server and on the device and
                        // shows the server message, or a default text when it is empty. Other
                        // errors keep the stored login and only refresh bulletins.
                        if (e instanceof ApiException) {
                            //发送RxBus
                            RxBus.get().post("CHECK_LOGIN_RESULT", false);
                            logout();
                            destoryLogin();
                            KHToast.info(KHStringUtils.isEmpty(e.getMessage()) ? "登录异常,请重新登录" : e.getMessage());
                            Log.e("login error", "(问题跟踪)登录异常：" + e.getMessage() + " 请检查登录状态");
                        } else {
                            getNewClientBulletin();
                            Log.e("login error", "(问题跟踪)登录异常，请检查登录状态");
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    @Override
    public void logout() {
        // Outcomes are only logged; local login state is not changed here.
        mPersonalApiModel.logout(new CommonSubscriber<Object>(mView) {
            @Override
            public void onNext(Object o) {
                Log.d("logout", "退出登录");
            }

            @Override
            public void onError(Throwable t) {
                Log.d("logout", "退出登录 失败");
            }
        });
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD, tags = {
            @Tag("LOGOUT")
    })
    public void logout(Object object) {
        Auth.destory();
        mDataManager.getSpProvider().destoryLogin();
        logout();
    }
}
