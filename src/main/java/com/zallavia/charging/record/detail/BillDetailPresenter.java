/*
 * Loads one charging order and turns it into the flat entry list the bill-detail screen displays.
 * findOrderDetail asks ChargingApiModel for the order, stamps the requested number and group name
 * onto each result, converts it with orderToBillDetailEntity and passes the list to the view. The
 * conversion maps Order to entries, falling back to empty text where the gun number or interface
 * type cannot be read. detachView also detaches the API model, which is injected by field after
 * construction.
 */
package com.zallavia.charging.record.detail;

import com.zallavia.charging.R;
import com.zallavia.charging.common.ChargingConstant;
import com.zallavia.charging.entity.BillDetailMulEntity;
import com.zallavia.charging.utils.TimeUtils;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.constants.OrderConstants;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.di.scope.ActivityScope;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class BillDetailPresenter extends RxPresenter<BillDetailContract.View> implements BillDetailContract.Presenter {

    @Inject
    ChargingApiModel mChargingApiModel;
    private Order order;
    private DataManager mDataManager;

    @Inject
    public BillDetailPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(BillDetailContract.View view) {
        super.attachView(view);

    }

    @Override
    public void detachView() {
        super.detachView();
        mChargingApiModel.detachView();
    }

    @Override
    public void findOrderDetail(String orderNum,String groupName) {
        mChargingApiModel.findOrderDetail(orderNum, "", new CommonSubscriber<Order>() {
            @Override
            public void onNext(Order o) {
                // The caller's orderNum and groupName overwrite whatever the response carried, so
                // the screen shows the values it was opened with.
                o.setOrderNum(orderNum);
                o.setGroupName(groupName);
                mView.showOrder(orderToBillDetailEntity(o));
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to CommonSubscriber's handling; the view gets no showOrder call,
                // so any earlier list stays on screen.
                super.onError(e);
            }
        });
    }

    @Override
    public List<BillDetailMulEntity> orderToBillDetailEntity(Order order) {
        List<BillDetailMulEntity> list = new ArrayList<>();
        // A null order yields an empty list, which is still passed to showOrder.
        if (order != null) {
            //订单信息
            list.add(new BillDetailMulEntity("订单信息"));
            list.add(new BillDetailMulEntity("订单号", order.getOrderNum()));
            list.add(new BillDetailMulEntity("订单时间", TimeUtils.getTime(order.getCreateTime(),"yyyy-MM-dd HH:mm:ss")));
            //订单状态
            String orderStatus = OrderConstants.getOrderStatusString(order.getStatus());
            list.add(new BillDetailMulEntity("订单状态", orderStatus));
            // Six strings as three value/label pairs (charge time, charge power, order money), in
            // the slots BillDetailAdapter reads by index 0 to 5.
            List<String> itemList = new ArrayList<>();
            itemList.add(TimeUtils.secToTime(order.getChargeTime()));
            itemList.add(APP.getInstance().getString(R.string.charge_time_with_unit));
            itemList.add(ChargingConstant.DECIMAL_FORMAT_POINT3.format(order.getChargePower()));
            itemList.add(APP.getInstance().getString(R.string.charge_battery_with_unit));
            itemList.add(ChargingConstant.DECIMAL_FORMAT_POINT2.format(order.getOrderMoney()));
            itemList.add(APP.getInstance().getString(R.string.charge_money_with_unit));
            list.add(new BillDetailMulEntity(itemList));
            //电站信息
            list.add(new BillDetailMulEntity("电站信息"));
            list.add(new BillDetailMulEntity("电站名称", order.getGroupName()));
            list.add(new BillDetailMulEntity("商户名称", order.getTenantName()));
            list.add(new BillDetailMulEntity("桩名称", order.getDeviceName()));
            list.add(new BillDetailMulEntity("设备串号", order.getDeviceSerialnum()));
            String deviceGunName = "";
            try {
                // Gun numbers are 1-based: "2" picks GUN_NO[1]. A null, non-numeric, zero or
                // out-of-range value throws, the exception is swallowed, and the gun name stays
                // empty.
                deviceGunName = Constants.GUN_NO[Integer.parseInt(order.getDeviceGun()) - 1];
            } catch (Exception ignored) {
            }
            list.add(new BillDetailMulEntity("充电枪号", deviceGunName));
            String transForm = "";
            int deviceType = 0;
            // Device type 1 maps to DC (直流) and 2 to AC (交流); an unparseable value stays 0 and,
            // like any other number, gives an empty interface label.
            try {
                deviceType = Integer.parseInt(order.getDeviceType());
            } catch (NumberFormatException ignored) {
            }
            switch (deviceType) {
                case 1:
                    transForm = "直流";
                    break;
                case 2:
                    transForm = "交流";
                    break;
            }
            list.add(new BillDetailMulEntity("设备类型", order.getDeviceTypeName()));
            list.add(new BillDetailMulEntity( "充电接口", transForm));
            // A second data row in the same six-slot layout: the getVo, getCu and getPower values,
            // each followed by its unit label.
            List<String> chartInfo = new ArrayList<>();
            chartInfo.add(ChargingConstant.DECIMAL_FORMAT_POINT2.format(order.getVo()));
            chartInfo.add(APP.getInstance().getString(R.string.charge_elv_with_unit));
            chartInfo.add(ChargingConstant.DECIMAL_FORMAT_POINT2.format(order.getCu()));
            chartInfo.add(APP.getInstance().getString(R.string.charge_elc_with_unit));
            chartInfo.add(ChargingConstant.DECIMAL_FORMAT_POINT1.format(order.getPower()));
            chartInfo.add(APP.getInstance().getString(R.string.charge_elcrate_with_unit));
            list.add(new BillDetailMulEntity(chartInfo));
            // A closing entry built from an empty string ends the list.
            list.add(new BillDetailMulEntity(""));
        }
        return list;
    }


}
