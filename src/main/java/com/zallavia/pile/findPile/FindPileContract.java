/*
 * Contract pairing a presenter and a view for the pile-finding screen. The presenter declares a
 * device lookup by uid. The view receives the results: scan output, charging reminders, navigation
 * to a found device, error or disabled messages, and bulletin carousel data.
 */
package com.zallavia.pile.findPile;

import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.data.http.entity.Device;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.util.List;

public interface FindPileContract {

    /**
     * The presenter is typed to this contract's nested View, so it can only drive these callbacks.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取设备详情异常，即小桩是否存在，或者是否被封禁
         * @param uid
         */
        void findDeviceDetail(String uid);
    }

    /**
     * Inside this contract, View means this nested interface, not android.view.View.
     */
    interface View extends BaseView {
        /**
         * 扫码后二维码处理结果回调
         * @param result
         */
        void scanOnResult(String result);

        /**
         * 显示扫描充电的提醒
         * @param notificationTO
         */
        void chargingNow(boolean notificationTO);

        /**
         * 显示扫描充电的提醒
         * @param notificationTO
         * @param status
         */
        void chargingNow(boolean notificationTO, int status);

        /**
         * 跳转小桩页面
         * @param device
         */
        void toDeviceDetail(Device device);

        /**
         * 查找信息提示,包含小桩禁用提示或者其他业务逻辑错误提示
         * @param msg
         */
        void loginError(String msg);

        /**
         * 显示轮播图
         * @param clientbulletins
         */
        void setClientbulletin(List<ClientBulletin> clientbulletins);

        /**
         * 显示小桩已禁用，请联系客服
         */
        void deviceDisabled();
    }
}
