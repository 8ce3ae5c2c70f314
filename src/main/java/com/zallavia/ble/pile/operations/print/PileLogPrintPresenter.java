/*
 * Handles device replies for the log-print screen and uploads collected logs. receiveData
 * dispatches on the command byte at index 4. A log reply is parsed into text for the view. A
 * start-print reply updates the shared printConfig flags, shows a toast and asks the view to
 * refresh its stop button. uploadPileLog sends the text with the logged-in pile's serial number
 * and keeps a waiting state up until the request succeeds or fails.
 */
package com.zallavia.ble.pile.operations.print;

import com.hwangjr.rxbus.RxBus;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class PileLogPrintPresenter extends RxPresenter<PileLogPrintContract.View> implements PileLogPrintContract.Presenter {

    @Inject
    public PileApiModel pileApiModel;

    @Inject
    public PileLogPrintPresenter(DataManager dataManager) {
        RxBus.get().register(this);
    }

    @Override
    public void attachView(PileLogPrintContract.View mView) {
        super.attachView(mView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void receiveData(byte[] revData) {
        // The mask makes bytes above 0x7F compare as positive ints. Without it, 0x9D would read as
        // -99 and never match its case. The array must hold at least five bytes.
        int cmd = (revData[4] & 0xFF);
        if (mView == null) {
            return;
        }
        switch (cmd) {
            case 0x1E:
                //日志响应
                String logInfo = new AnalysisService().receivePrintLog(revData);
                mView.printLogList(logInfo);
                break;
            case 0x9D:
                //启动日志打印响应
                mView.stopWaiting();
                printConfig.waitingToPrint = false;
                int[] logParams = new AnalysisService().receiveStartPrintLog(revData);
                // A first value of 1 is treated as success, so the local printing flag is flipped.
                // Otherwise logParams[1] gives the reason; codes other than 1 and 2 leave
                // isPrinting unchanged but still refresh the button.
                if (logParams[0] == 1) {
                    //切换打印状态
                    if (printConfig.isPrinting) {
                        printConfig.isPrinting = false;
                        KHToast.success("已停止打印");
                    } else {
                        printConfig.isPrinting = true;
                        KHToast.success("已开始打印");
                    }
                } else {
                    //失败提示
                    switch (logParams[1]) {
                        case 1:
                            KHToast.error("已经在打印中");
                            //切换打印按钮isPrinting
                            printConfig.isPrinting = true;
                            break;
                        case 2:
                            KHToast.error("系统繁忙");
                            printConfig.isPrinting = false;
                            break;
                    }
                }
                mView.uloadSopBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadPileLog(String info) {
        // The waiting state is cleared in both onNext and onError, so either outcome ends it.
        mView.startWaiting("日志上传中");
        pileApiModel.uploadPileLog(BlePile.getBleLoginInfo().getSerialnum(), info, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                KHToast.success("上传成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopWaiting();
                KHToast.error("上传失败");
            }
        });
    }
}
