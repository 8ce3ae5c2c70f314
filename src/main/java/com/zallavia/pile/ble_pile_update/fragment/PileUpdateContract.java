package com.zallavia.pile.ble_pile_update.fragment;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface PileUpdateContract {
    /**
     * Requests go out through the API model, and results come back through the View callbacks
     * below.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取最新版本
         *
         * @param deviceName  掌机名称
         * @param updateType 升级设备类型
         * @param version    掌机版本号
         */
        void getNewVersion(String deviceName, String updateType, String version);

        /**
         * 发送协议获取升级命令
         *
         * @param deviceName 掌机名称
         * @param version    掌机版本号
         */
        void getNew2Version(String deviceName, String version);


        /**
         * 处理蓝牙接收的数据
         *
         * @param value 蓝牙返回的报文数据
         */
        void receiveData(byte[] value);

    }


    interface View extends DataStatusView {
        /**
         * Called with null when the version request fails.
         */
        void initNewVersion(String newVersion);

        /**
         * Receives the downloaded upgrade package, which is never null or empty here.
         */
        void savBinData(String version, byte[] data);

    }
}
