/*
 * Receives raw Bluetooth frames and acts on the command byte at index 4. Heartbeats are only
 * logged. Login replies stop the view's waiting state and build a readable status from the result
 * and reason bytes; they move to the pile details screen only on full success. mPileApiModel is
 * field-injected after construction, so detachView works only once injection has run.
 */
package com.zallavia.pile.blespp.presenter;

import android.util.Log;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.pile.blespp.contract.BleSppContract;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class BleSppPresenter extends RxPresenter<BleSppContract.View> implements BleSppContract.Presenter {
    DataManager mDataManager;
    @Inject
    PileApiModel mPileApiModel;

    @Inject
    public BleSppPresenter(DataManager dataManager) {
        mDataManager=dataManager;
    }
    @Override
    public void detachView() {
        super.detachView();
        mPileApiModel.detachView();
    }

    @Override
    public void receiveData(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte byteChar : data)
            stringBuilder.append(String.format("%02X ", byteChar));

        // Reading index 4 needs at least 5 bytes, and the 0x81 branch also reads indexes 5 and 6;
        // any other command matches no case and does nothing.
        switch (data[4]&0xff) {
            case 0x02://心跳
                Log.d("Bluetoothle","HEARTBEAT_PILE2APP ");
                break;
            case 0x81:
                // Called before any checks, so the waiting state ends even when login fails.
                mView.stopWaiting();
                String flag;
                //        0	失败
//        1	成功

                if ((data[5]&0xff)==0){
                    flag="失败";
                }else {
                    flag="成功";
                };
                int failReason=(data[6]&0xff);
                //        0   成功
//        1   秘钥错误
//        2   对时失败
//        3   验证流水号不匹配
//        4   升级中，不连蓝牙
                switch (failReason){
                    case 0://            成功
                        break;
                    case 1://            秘钥错误
                        flag=flag+":秘钥错误";
                        break;
                    case 2://            对时失败
                        flag=flag+":对时失败";
                        break;
                    case 3://            验证流水号不匹配
                        flag=flag+":验证流水号不匹配";
                        break;
                    case 4://            升级中，不连蓝牙
                        flag=flag+":升级中，不连蓝牙";
                        break;
                }


                Log.d("Bluetoothle","LOGIN_PILE2APP "+flag);
                // Both conditions are needed. For example, result byte 1 with reason 1 logs
                // "成功:秘钥错误" but does not navigate.
                if ((data[5]&0xff)!=0 && failReason==0) {
                    KHToast.success("登录成功！");
                    mView.toPileDetails();
                }
                break;


        }
    }
}
