/*
 * Presenter for the pile update screen. getNewVersion asks the API model for the newest upgrade
 * file version and gives its software version string to the view, or null on failure.
 * getNew2Version builds an upgrade-confirm command and sends it with the device name and version
 * to fetch the upgrade package. Non-empty package bytes go to the view for saving. The API model
 * shares the presenter's view and is attached and detached with it, so these calls belong between
 * attachView and detachView.
 */
package com.zallavia.pile.ble_pile_update.fragment;

import android.util.Log;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.binData;
import com.zallavia.data.http.entity.pileVersion;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class PileUpdatePresenter extends RxPresenter<PileUpdateContract.View> implements PileUpdateContract.Presenter {
    @Inject
    public DataManager mDataManager;
    @Inject
    public PileApiModel pileApiModel;

    @Inject
    public PileUpdatePresenter() {
    }

    @Override
    public void attachView(PileUpdateContract.View view) {
        super.attachView(view);
        // The API model is bound to the same view and released in detachView, which keeps both
        // lifetimes in step.
        pileApiModel.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        pileApiModel.detachView();
    }

    @Override
    public void receiveData(byte[] value) {

    }


    /**
     * 发送协议获取最新版本软件
     *
     * @param deviceName 掌机名称
     * @param deviceType 设备类型
     * @param version    掌机版本号
     */
    @Override
    public void getNewVersion(String deviceName, String deviceType, String version) {
        pileApiModel.getNewUpgradeFileVersion(deviceName, deviceType, version, new CommonSubscriber<pileVersion>() {
            @Override
            public void onNext(pileVersion bytes) {
                mView.stopWaiting();
                mView.initNewVersion(bytes.getSoftwareVersion());
                Log.i("update getNew2Version", "onNext: " + bytes.toString());
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                // A null version tells the view that the newest version could not be fetched.
                mView.initNewVersion(null);
                super.onError(e);
            }
        });

    }

    /**
     * 下载更新文件接口
     */
    @Override
    public void getNew2Version(String deviceName, String version) {
        AnalysisService as = new AnalysisService();
        //升级
        byte[] bytes = as.sendUpdateConfirm();
        StringBuilder bcCmd = new StringBuilder();
        // Each byte becomes two uppercase hex digits and a space; for example, bytes 0x0A and 0xFF
        // give "0A FF " with a trailing space.
        for (byte aByte : bytes) {
            bcCmd.append(String.format("%02X ", aByte));
        }
        mView.startWaiting("获取版本升级包");
        pileApiModel.receiveUpgradeFileParam(bcCmd.toString(), deviceName, version, new CommonSubscriber<binData>() {
            @Override
            public void onNext(binData bytes) {
                // A missing or empty payload is reported as a missing file and the wait ends.
                // Otherwise the waiting indicator stays up with a new message while the view saves
                // the bytes under the requested version.
                if (bytes.getData() == null || bytes.getData().length == 0) {
                    mView.stopWaiting();
                    mView.showToast("文件不存在，请联系系统管理员");
                } else {
                    mView.startWaiting("保存版本升级包");
                    mView.savBinData(version, bytes.getData());
                }
                Log.i("update getNew2Version", "onNext: " + bytes.toString());
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                // An ApiException is reported through the view as a missing file; any other error
                // gets a global network-error toast.
                if (e instanceof ApiException) {
                    mView.showToast("文件不存在，请联系系统管理员");
                } else {
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });
    }
}
