/*
 * Presenter for the settings screen. It keeps a named store of saved settings in the data
 * manager's shared-preferences provider and forwards scan results from the event bus to the view.
 * Saving and deleting both end by reloading the store into the view.
 */
package com.zallavia.ble.pile.operations.setting;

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

public class PileSettingPresenter extends RxPresenter<PileSettingContract.View> implements PileSettingContract.Presenter{
    @Inject DataManager mDataManager;

    @Inject public PileApiModel pileApiModel;

    @Override
    public void attachView(PileSettingContract.View view) {
        // Registering on RxBus here and unregistering in detachView limits scanOnResult delivery
        // to the time a view is attached.
        RxBus.get().register(this);
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        pileApiModel.detachView();
        RxBus.get().unregister(this);
    }

    @Inject
    public PileSettingPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Last map pushed to the view.
     */
    HashMap<String, String> pileSetting;

    @Override
    public void loadHistorySetting() {
        pileSetting = mDataManager.getSpProvider().loadPileSetting();
        mView.loadHistorySetting(pileSetting);
    }

    /**
     * Returns false with a toast when the name already exists, so an existing entry is never
     * overwritten. Otherwise it stores the entry and returns true.
     */
    public boolean saveSetting(String name,String value){
        if (mDataManager.getSpProvider().loadPileSetting().containsKey(name)){
            mView.showToast("保存失败，该配置已存在");
            return false;
        }
        mDataManager.getSpProvider().addPileSetting(name,value);
        // The reload waits Constants.MILLISECOND/2 milliseconds on a countdown timer instead of
        // running at once.
        long millisInFuture= Constants.MILLISECOND/2;
        CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                loadHistorySetting();
            }
        }).setMillisInFuture((int) millisInFuture).start();

        KHToast.success("保存成功");

        return true;
    }

    /**
     * Deletion reloads at once, unlike saveSetting.
     */
    public void delSetting(String name){
        mDataManager.getSpProvider().deletePileSetting(name);
        loadHistorySetting();
    }

    @Subscribe(tags = {
            @Tag(value = "scanOnResult")
    }, thread = EventThread.MAIN_THREAD)
    public void scanOnResult(ScanOnResult scanOnResult) {
        // A QR code scan reports its serial number; any other scan reports the raw result text.
        if (scanOnResult.isQR_CODE()){
            mView.scanOnResult(scanOnResult.getSerialnum());
        }
        else {
            mView.scanOnResult(scanOnResult.getResult());
        }
    }
}
