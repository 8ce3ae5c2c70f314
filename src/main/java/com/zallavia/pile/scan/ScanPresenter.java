/*
 * Presenter for the QR scan screen. getCodeByCodeFlag trims the scanned text to the part starting
 * at "CODE_", asks the API for the matching serial number, and passes the rebuilt serial back to
 * the view. The view then calls findDeviceDetail, which fetches the device and either opens its
 * detail page or handles the error. In the error cases the presenter shows a toast or a dialog and
 * starts a shared countdown that calls reScan when it finishes.
 */
package com.zallavia.pile.scan;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.http.entity.CodeFlag;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class ScanPresenter extends RxPresenter<ScanContract.View> implements ScanContract.Presenter {

    @Inject
    public PileApiModel pileApiModel;

    @Inject
    public ScanPresenter() {

    }

    @Override
    public void attachView(ScanContract.View view) {
        super.attachView(view);
    }

    /**
     * 根据序列号获取设备详情
     */
    @Override
    public void findDeviceDetail(String serialNum) {
        // On success the waiting indicator stops and the view opens the device detail page.
        pileApiModel.findDeviceDetail(serialNum, new CommonSubscriber<Device>(){
            @Override
            public void onNext(Device device) {
                mView.stopWaiting();
                // 跳转至充电桩详情页面
                mView.toDetail(device);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The view may already be detached when the error arrives, so the null check
                // guards this stopWaiting call. The branches below call mView without that check.
                if(mView!=null) mView.stopWaiting();
                if (throwable instanceof ApiException) {
                    // The server reports a disabled device only through this exact message text,
                    // so the view's disabled handling depends on a string match.
                    if (throwable.getMessage().equals("该设备已禁用")) {
                        mView.deviceDisabled();
                    } else if (throwable.getMessage().length() > 0) {
                        KHToast.info(throwable.getMessage());
                        CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                if(mView!=null) mView.reScan();
                            }
                        }).setMillisInFuture(Constants.MILLISECOND).start();
                    } else if (!mView.hasAuthorize()) {
                        mView.showTipDialog("无权限使用该桩");
                        CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                if(mView!=null) mView.reScan();
                            }
                        }).setMillisInFuture(Constants.MILLISECOND).start();
                    } else {
                        // An empty message on an authorized account, or any error that is not an
                        // ApiException, opens the detail screen with a null device.
                        mView.toDetail(null);
                    }
                } else {
                    // 服务异常
                    mView.toDetail(null);
                }
            }
        });
    }


    /**
     * 截取从CODE_开始的编码，获取对应序列号后查询设备
     */
    @Override
    public void getCodeByCodeFlag(String scannedText) {
        // Keeps everything from the first "CODE_" to the end of the text; for example "abcCODE_12"
        // gives "CODE_12". If "CODE_" is absent, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String code = scannedText.substring(scannedText.indexOf("CODE_"), scannedText.length());
        pileApiModel.getSerialnumByCodeFlag(code, new CommonSubscriber<CodeFlag>() {
            @Override
            public void onNext(CodeFlag codeFlag) {
                String codeContent = codeFlag.getCodeContent();
                // When no serial number is bound to the flag, the view receives null instead of a
                // serial.
                if (KHDataUtils.isEmpty(codeFlag.getSerialnum())) {
                    mView.findDeviceDetail(null);
                } else {
                    // Builds the serial by replacing the flag inside the code content with the
                    // real serial; for example content "P-F1", flag "F1" and serial "88" give
                    // "P-88".
                    String deviceSerial = codeContent.replace(codeFlag.getCodeFlag(), codeFlag.getSerialnum());
                    mView.findDeviceDetail(deviceSerial);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Lookup failures stop waiting and only show a toast; no rescan is scheduled,
                // unlike in findDeviceDetail.
                mView.stopWaiting();
                if(e instanceof ApiException){
                    KHToast.info(e.getMessage());
                }else{
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });
    }
}
