package com.zallavia.ble.pile.operations.record;

import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.updateLog;
import com.zallavia.library.base.RxPresenter;

import javax.inject.Inject;

/**
 * Dispatches the record export frames to the screen and keeps each exported record in the local
 * database (EXPORT_RECORDS_LOG), from which the main screen uploads them.
 */
public class ExportRecordsPresenter extends RxPresenter<ExportRecordsContract.View> implements ExportRecordsContract.Presenter {

    @Inject
    public PileApiModel pileApiModel;

    DataManager mDataManager;

    /** Record type of the running export: 1 alarm, 2 charge, 3 operation, 4 real data, 5 user log. */
    public int logType;

    @Inject
    public ExportRecordsPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void receiveData(byte[] data) {
        if (mView == null || data == null || data.length < 5) {
            return;
        }
        switch (data[4] & 0xFF) {
            case 0x94: // 记录导出开始响应
            case 0xA0: // 新记录导出开始响应
                mView.ecportDataStart(0, data);
                break;
            case 0x15: // 记录导出中
            case 0x22: // 新记录导出中
                saveRecord(data);
                mView.ecportDataStart(1, data);
                break;
            case 0x16: // 记录导出结束
            case 0x23: // 新记录导出结束
                mView.ecportDataStart(2, data);
                break;
            case 0x21: // 新记录导出表头
                saveRecord(data);
                mView.ecportDataStart(3, data);
                break;
            case 0x13: // 枪状态
                mView.uploadGunStatus(data);
                break;
        }
    }

    void saveRecord(byte[] data) {
        StringBuilder record = new StringBuilder();
        for (byte bt : data) {
            record.append(String.format("%02X ", bt));
        }
        updateLog mUpdateLog = new updateLog();
        mUpdateLog.setSerialNum(BlePile.getBleLoginInfo().getSerialnum());
        mUpdateLog.setLogType(logType);
        mUpdateLog.setContext(record.toString());
        mDataManager.getDbProvider().addUpdateLog(mUpdateLog);
    }
}
