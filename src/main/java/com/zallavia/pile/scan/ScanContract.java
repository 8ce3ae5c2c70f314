/*
 * Contract that pairs the scan screen's presenter with its view: the presenter turns a scanned
 * code into a device lookup, and the view shows the result, disables the device, rescans or opens
 * details.
 */
package com.zallavia.pile.scan;

import com.zallavia.data.entity.ScanOnResult;
import com.zallavia.data.http.entity.Device;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface ScanContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 根据设备编码/桩编码获取设备桩详情
         */
        void findDeviceDetail(String deviceSerial);

        /**
         * 根据二维码标识获取序列号
         */
        void getCodeByCodeFlag(String scannedText);
    }

    /**
     * Callbacks the presenter calls once a lookup finishes; hasAuthorize is queried by the
     * presenter to choose which error branch to take.
     */
    interface View extends BaseView {
        // 二维码扫描结果回调
        void ScanResult(ScanOnResult result);

        // 根据设备编码搜索后的桩信息
        void findDeviceDetail(String serialnum);

        // 跳转充电桩详情界面/提示弹框
        void toDetail(Device device);

        // 查询设备已被禁用
        void deviceDisabled();

        // 当前账号是否拥有授权
        boolean hasAuthorize();

        // 重新扫描
        void reScan();
    }
}
