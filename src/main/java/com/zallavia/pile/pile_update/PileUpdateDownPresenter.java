/*
 * Fetches an upgrade file from the server and hands its bytes to the attached view. getNew2Version
 * sends a confirm packet as hex text along with the device and version, and shows waiting messages
 * while the request runs. An empty file or an error ends the wait with a toast; a non-empty file
 * goes to savBinData. The presenter must be attached first, since the callbacks use mView.
 */
package com.zallavia.pile.pile_update;

import android.util.Log;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.binData;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class PileUpdateDownPresenter extends RxPresenter<PileUpdateDownContract.View> implements PileUpdateDownContract.Presenter {

    @Inject
    public PileApiModel pileApiModel;

    @Inject
    public PileUpdateDownPresenter() {
    }

    @Override
    public void attachView(PileUpdateDownContract.View view) {
        super.attachView(view);
        // The model is attached to the same view, so its own status reporting reaches this screen;
        // detachView releases both in the same order.
        pileApiModel.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        pileApiModel.detachView();
    }

    public void getNew2Version(String dev,String version) {
        byte[] sendPaket = new AnalysisService().sendUpdateConfirm();

        StringBuilder sbHex = new StringBuilder();
        // Each byte becomes two uppercase hex digits and a space, so bytes 0x0A and 0xFF give "0A
        // FF " with a trailing space.
        for (byte h : sendPaket) {
            sbHex.append(String.format("%02X ", h));
        }
        mView.startWaiting("获取版本升级包");
       pileApiModel.receiveUpgradeFileParam(sbHex + "",dev, version, new CommonSubscriber<binData>() {
            @Override
            public void onNext(binData data) {
                byte[] updata = data.getData();
                if (updata == null || updata.length == 0) {
                    mView.stopWaiting();
                    mView.showToast("文件不存在，请联系系统管理员");
                } else {
                    mView.startWaiting("保存版本升级包");
                    mView.savBinData(version,data.getData());
                }
                Log.i("update getNew2Version", "onNext: "+data.toString());
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                // Only an ApiException goes through the view's toast; any other error uses the
                // static error toast instead.
                if (e instanceof ApiException) {
                    mView.showToast("文件不存在，请联系系统管理员");
                } else {
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });
    }

}
