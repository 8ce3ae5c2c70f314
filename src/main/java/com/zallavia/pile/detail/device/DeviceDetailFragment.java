/*
 * Shows one charging device's details and lets the user pick one of its guns. init gets the device
 * in one of three ways: it parses the "device" JSON argument and renders it at once, it hands the
 * serial number to the presenter to fetch, or it reports an error and finishes the host activity.
 * showDeviceDetail fills the text fields, builds price rows from the device's rule map plus a
 * service-fee row, and connects two RecyclerViews. The gun selection is stored in the presenter's
 * selectPosition, which the click listener writes and the gun adapter reads.
 */
package com.zallavia.pile.detail.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.FactoryParamModel;
import com.zallavia.data.http.entity.Gun;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.library.base.MVPFragment;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.pile.R;
import com.zallavia.pile.R2;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.pile.utils.Item;
import com.zallavia.pile.utils.PileConstants;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class DeviceDetailFragment extends MVPFragment<DeviceDetailPresenter> implements DeviceDetailContract.View {
    @BindView(R2.id.tv_device_name)
    public TextView mTvDeviceName;
    @BindView(R2.id.tv_device_company)
    public TextView mTvDeviceCompany;
    @BindView(R2.id.tv_device_station)
    public TextView mTvDeviceStation;
    @BindView(R2.id.tv_device_type_name)
    public TextView mTvDeviceTypeName;
    @BindView(R2.id.tv_device_charge_type)
    public TextView mTvDeviceChargeType;
    @BindView(R2.id.tv_rated_v)
    public TextView mTvRatedV;
    @BindView(R2.id.tv_rated_c)
    public TextView mTvRatedC;
    @BindView(R2.id.tv_rated_p)
    public TextView mTvRatedP;
    @BindView(R2.id.rv_charge_price)
    public RecyclerView mRvChargePrice;
    @BindView(R2.id.rv_gun_list)
    public RecyclerView mRvGun;

    public String deviceJson;
    public String serialNum;

    List<Item> mPriceList = new ArrayList<>();
    List<Gun> mGunList = new ArrayList<>();

    BaseQuickAdapter<Gun, BaseViewHolder> mAdapter;

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void init() {
        super.init();
        // When both arguments are present, the JSON is used and serialNum is ignored.
        if (deviceJson != null) {
            Device device = GsonUtils.fromJson(deviceJson, Device.class);
            // The parsed device is stored on the presenter so that its later calls work on the
            // same device.
            mPresenter.device = device;
            showDeviceDetail(device);
        } else if (serialNum!=null){
            mPresenter.serialNum=serialNum;
            mPresenter.findDeviceDetail(false);
        }else {
            KHToast.error("启动页面参数错误");
            ((SimpleActivity) getActivity()).finishEx();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return getFragmentAnimator();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showDeviceDetail(Device device) {
        mTvDeviceName.setText(getResources().getString(R.string.item_device_name) + device.getSerialnum());
        mTvDeviceCompany.setText(getResources().getString(R.string.item_device_company_name) + device.getTenantName());
        mTvDeviceStation.setText(getResources().getString(R.string.item_device_station) + device.getGroupName());
        mTvDeviceTypeName.setText(getResources().getString(R.string.item_device_type) + device.getTypeName());
        mTvDeviceChargeType.setText(getResources().getString(R.string.item_device_charge_type) + PileConstants.getDeviceTypeName(device.getDeviceType()));
        // The rated voltage, current and power are formatted numbers with no label prefix, unlike
        // the text fields above.
        mTvRatedV.setText(PileConstants.DECIMAL_FORMAT_POINT1.format(device.getRatedVo()));
        mTvRatedC.setText(PileConstants.DECIMAL_FORMAT_POINT1.format(device.getRatedCu()));
        mTvRatedP.setText(PileConstants.DECIMAL_FORMAT_POINT1.format(device.getPower()));
        LinkedTreeMap ruleMap = device.getRuleMap();
        if (ruleMap != null) {
            // Each rule-map entry becomes one price row, and keys and values are cast to String.
            // For example, an entry "peak" → "0.8" gives the label "充电价格(peak)" and the value
            // "0.8元/度".
            for (Object key : ruleMap.keySet()) {
                String ruleName = (String) key;
                mPriceList.add(new Item("充电价格(" + ruleName + ")", (String) ruleMap.get(ruleName) + "元/度"));
            }
        }
        // The service-fee row is always added last, even when ruleMap is null.
        mPriceList.add(new Item("服务费用(00:00~23:59)", "元/度"));
        // Both lists are appended to and never cleared here, so each call adds rows after those
        // from earlier calls.
        mGunList.addAll(device.getGuns());
        mRvChargePrice.setLayoutManager(new LinearLayoutManager(mContext));
        mRvChargePrice.setAdapter(new BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_charge_price, mPriceList) {
            @Override
            protected void convert(BaseViewHolder helper, Item item) {
                helper.setText(R.id.tv_item_name,item.getItemName());
                helper.setText(R.id.tv_item_value,item.getItemValue());
                // Hides the divider on the last row only. With 3 rows, positions 0 and 1 show it
                // and position 2 hides it.
                helper.getView(R.id.line).setVisibility(helper.getPosition()!=getData().size()-1?View.VISIBLE:View.INVISIBLE);
            }
        });

        mAdapter = new BaseQuickAdapter<Gun, BaseViewHolder>(R.layout.item_gun_list, mGunList) {
            @Override
            protected void convert(BaseViewHolder helper, Gun item) {
                helper.setText(R.id.tv_gun_name, PileConstants.getGunTag(item.getGunNum())+"枪-"+ PileConstants.getGunStatusString(item.getStatus()));
                // Shows the selected icon on the row whose position equals selectPosition. A value
                // of -1 matches no row.
                helper.setImageResource(R.id.iv_gun_select,mPresenter.selectPosition==helper.getPosition()?R.drawable.icon_recharge_s:R.drawable.icon_recharge_n);
                helper.getView(R.id.line).setVisibility(helper.getPosition()!=getData().size()-1?View.VISIBLE:View.INVISIBLE);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gun gun = mGunList.get(position);
                // Tapping a gun whose status is not selectable clears the selection to -1 instead
                // of keeping the earlier choice. The full refresh then redraws every icon, so the
                // previously selected row is reset as well.
                mPresenter.selectPosition=PileConstants.isEnableSelectGun(gun.getStatus())?position:-1;
                mAdapter.notifyDataSetChanged();
            }
        });
        mRvGun.setLayoutManager(new LinearLayoutManager(mContext));
        mRvGun.setAdapter(mAdapter);

    }

    @OnClick(R2.id.btn_start_charge)
    public void onStartCharge() {

    }


    @Override
    public void showStartChargingDialog() {

    }

    @Override
    public void onStartFail() {

    }

    @Override
    public void showEmptyCardDialog(double price) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void loadRefundType(RefundMode refundMode) {

    }

    @Override
    public void resultPileSetting(FactoryParamModel serverSetModel, boolean firstSend) {

    }

    @Override
    public void onpPileSetting(boolean license, boolean isFactoryParamOrModTime) {

    }

    @Override
    public void deviceRule(ArrayList<PriceEntity> priceEntities) {

    }

    @Override
    public void deviceDisabled() {

    }
}
