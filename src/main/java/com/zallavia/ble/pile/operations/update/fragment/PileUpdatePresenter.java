/*
 * Runs the pile update screen's network calls. getNewVersion asks the server for the newest
 * upgrade version for the device type in the stored BLE login info. It passes that software
 * version, or null on failure, to the view. getNew2Version sends a hex-encoded update-confirm
 * frame, a key and a version to fetch the upgrade file bytes, which the view then saves.
 * attachView and detachView also attach and detach the API model, so both calls need an attached
 * view. receiveData does nothing.
 */
package com.zallavia.ble.pile.operations.update.fragment;

import android.util.Log;

import androidx.annotation.NonNull;

import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.binData;
import com.zallavia.data.http.entity.pileVersion;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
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
    public void attachView(@NonNull PileUpdateContract.View mainApiMode) {
        super.attachView(mainApiMode);
        pileApiModel.attachView(mainApiMode);
    }

    @Override
    public void detachView() {
        super.detachView();
        pileApiModel.detachView();
    }

    @Override
    public void receiveData(byte[] data) {

    }

    @Override
    public void getNewVersion(String key ,String devNo) {
        pileApiModel.getNewUpgradeFileVersion(key,
                BlePile.getBleLoginInfo().getDeviceType()+"",devNo, new CommonSubscriber<pileVersion>() {
                    @Override
                    public void onNext(pileVersion pileVersion) {
                        // This method starts no waiting indicator itself, but it stops one on both
                        // success and error.
                        mView.stopWaiting();
                        mView.initNewVersion(pileVersion.getSoftwareVersion());
                        Log.i("update getNew2Version", "onNext: "+pileVersion.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.stopWaiting();
                        // Null tells the view that no version was found; super.onError then runs
                        // CommonSubscriber's own error handling.
                        mView.initNewVersion(null);
                        super.onError(e);
                    }
                });
    }
    @Override
    public void getNew2Version(String key ,String version) {
        AnalysisService service = new AnalysisService();
        byte[] buf = service.sendUpdateConfirm();
        // Hex-encode the update confirm frame, space separated
        StringBuilder s = new StringBuilder();
        for (byte bx : buf) {
            // For example, the bytes 0x0A and 0xFF give "0A FF ", with a trailing space.
            s.append(String.format("%02X ", bx));
        }
        mView.startWaiting("获取版本升级包");

        pileApiModel.receiveUpgradeFileParam(s.toString(), key, version, new CommonSubscriber<binData>() {
            @Override
            public void onNext(binData binData) {
                // A null or empty file body is treated like a missing file: waiting stops and the
                // file-not-found toast is shown.
                if (binData.getData() == null || binData.getData().length == 0) {
                    mView.stopWaiting();
                    mView.showToast("文件不存在，请联系系统管理员");
                } else {
                    // The waiting indicator is left running with a new message while the view
                    // saves the bytes.
                    mView.startWaiting("保存版本升级包");
                    mView.savBinData(version,binData.getData());
                }
                Log.i("update getNew2Version", "onNext: "+binData.toString());
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                // An ApiException is reported as a missing file; any other error is shown as a
                // network failure toast.
                if(e instanceof ApiException){
                    mView.showToast("文件不存在，请联系系统管理员");

                }else{
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }

        });
    }

}
