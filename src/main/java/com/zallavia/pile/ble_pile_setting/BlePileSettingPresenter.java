/*
 * Drives the BLE pile settings screen by keeping named setting snapshots in the data manager's
 * preference store and forwarding scan results to the view. attachView registers on the RxBus so
 * scanOnResult receives events tagged scanOnResult on the main thread. detachView unregisters, so
 * events arrive only between those two calls. Saving adds a name only if it is absent and reloads
 * the history after a short timer, while deleting reloads it at once.
 */
package com.zallavia.pile.ble_pile_setting;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.ScanOnResult;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.HashMap;

import javax.inject.Inject;

public class BlePileSettingPresenter extends RxPresenter<BlePileSettingContract.View>
        implements BlePileSettingContract.Presenter {
    @Inject
    public PileApiModel pileApiModel;
    @Inject
    DataManager mDataManager;
    /**
     * The last map loaded from the store, which is also handed to the view.
     */
    HashMap<String,String> pileSetting;
    @Override
    public void attachView(BlePileSettingContract.View view) {
        RxBus.get().register(this);
        super.attachView(view);
    }

    @Override
    public void detachView() {
        // The view is detached before the API model and the bus registration are released.
        super.detachView();
        pileApiModel.detachView();
        RxBus.get().unregister(this);
    }
    @Inject
    public BlePileSettingPresenter(DataManager dataManager) {
        mDataManager=dataManager;
    }

    @Override
    public void loadHistorySetting() {
       // Needs an attached view, because mView is used directly.
       pileSetting= mDataManager.getSpProvider().loadPileSetting();
        mView.loadHistorySetting(pileSetting);
    }

    /**
     * Returns false with an error toast when the name is already stored, so existing entries are
     * never overwritten; otherwise it stores terminalDataVo under that name and returns true.
     */
    public boolean saveSetting(String name, String terminalDataVo) {
        if (mDataManager.getSpProvider().loadPileSetting().containsKey(name)){
            mView.showToast("保存失败，该配置已存在");
            return false;
        }else {
            mDataManager.getSpProvider().addPileSetting(name,terminalDataVo);
            // The history is reloaded when a timer of half of Constants.MILLISECOND finishes, not
            // straight away.
            CountDownTimerUtils.getCountDownTimer()
                    .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            loadHistorySetting();
                        }
                    })
                    .setMillisInFuture(Constants.MILLISECOND / 2)
                    .start();
            KHToast.success("保存成功");
            return true;
        }
    }

    public void delSetting(String name) {
        mDataManager.getSpProvider().deletePileSetting(name);
        // Reloads at once so the view drops the deleted entry.
        loadHistorySetting();
    }
    @Subscribe(tags = {
            @Tag("scanOnResult")
    },thread = EventThread.MAIN_THREAD)
    public void scanOnResult(ScanOnResult scanOnResult) {
        // QR-code results pass their serial number to the view; other results pass the raw result
        // text.
        if(scanOnResult.isQR_CODE()){
            mView.scanOnResult(scanOnResult.getSerialnum());
        }else {
            mView.scanOnResult(scanOnResult.getResult());
        }
    }

}
