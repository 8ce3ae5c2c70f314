/*
 * Shows a charging pile's billing rules in a tab pager and exchanges rule frames with the pile
 * over a bound Bluetooth LE service. init builds two or three PriceRuleFragment pages, binds
 * BLEService and registers a broadcast receiver. Once the service connects, a rule query is sent,
 * using the legacy or new command depending on protocol version 109. Replies arrive as broadcasts
 * and receiveData dispatches them by command byte, turning them into PriceEntity rows for the
 * first page or result reports for the edit page. The edit and cloud pages send their own frames
 * through the send callback, and disconnects or timeouts end in dialogs that can close the screen.
 */
package com.zallavia.ble.pile.operations.pricerule;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.material.tabs.TabLayout;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.PeakPingguTimeUnit;
import com.zallavia.ble.pile.operations.pricerule.adapter.PriceRulePageAdapter;
import com.zallavia.ble.pile.operations.pricerule.fragment.PriceRuleFragment;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.BlePileConstants;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.data.entity.BtRuleTimeUnit;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the pages and acts as their FragmentCallBack, so the edit and cloud pages can push frames
 * through the bound service.
 */
public class PriceRuleActivity extends SimpleActivity implements PriceRuleFragment.FragmentCallBack {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private PriceRulePageAdapter mPageAdapter;

    AnalysisService mAnalysisService;

    /**
     * The pages in pager order: Fragment1 shows the rule read from the pile, Fragment2 edits and
     * sends one, and Fragment3 exists only for piles whose login version is 0 and stays null
     * otherwise.
     */
    PriceRuleFragment Fragment1;
    PriceRuleFragment Fragment2;
    PriceRuleFragment Fragment3;

    /**
     * Online flag passed to every page; the value 1 makes init show a warning that rules cannot be
     * sent over Bluetooth to an online pile.
     */
    @Autowired
    public int online;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so callers that
     * use it without a null check need the binding to have finished.
     */
    BLEService mBLEService;
    /**
     * 当前界面所对应的page呀呀呀
     */
    int pageNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the link is already down when the screen resumes, the disconnect dialog is shown; the
        // flag in onBleDisConnected keeps it from stacking with one raised by the disconnect
        // broadcast.
        if (mBLEService != null && !mBLEService.isConnect) {
            onBleDisConnected();
        }
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this turns off immersive mode and light status-bar icons
        // and paints the status bar white.
        immersive = false;
        isLight = false;
        setStatusBarOfColor(getResources().getColor(R.color.White));
        return R.layout.activity_rates_ble;
    }

    @Override
    protected void init() {
        // Every page is the same fragment class; the type argument (now, edit, cloud) selects its
        // role, and the online value is set both as a field and as an argument.
        List<Fragment> fragments = new ArrayList<>();

        Fragment1 = new PriceRuleFragment();
        Fragment1.onLine = online;
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "now");
        bundle1.putInt("online", online);
        Fragment1.setArguments(bundle1);
        fragments.add(Fragment1);

        Fragment2 = new PriceRuleFragment();
        Fragment2.onLine = online;
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "edit");
        bundle2.putString("serialNum", BlePile.getBleLoginInfo().getSerialnum());
        bundle2.putInt("pileType", BlePile.getBleLoginInfo().getVersion());
        bundle2.putInt("online", online);
        Fragment2.setArguments(bundle2);
        // Only the edit and cloud pages get this callback, so only they can send frames through
        // send().
        Fragment2.setFragmentCallBack(this);
        fragments.add(Fragment2);
        //只有版本为0的桩才有第三个远程下发的界面
        if (BlePile.getBleLoginInfo().getVersion() == 0) {
            Fragment3 = new PriceRuleFragment();
            Fragment3.onLine = online;
            Bundle bundle3 = new Bundle();
            bundle3.putString("type", "cloud");
            bundle3.putString("serialNum", BlePile.getBleLoginInfo().getSerialnum());
            bundle3.putInt("online", online);
            Fragment3.setArguments(bundle3);
            Fragment3.setFragmentCallBack(this);
            fragments.add(Fragment3);
        }

        // Pages are handed to the adapter in list order, so the tab positions are 0 for now, 1 for
        // edit and 2 for cloud when that page is present.
        mPageAdapter = new PriceRulePageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPageAdapter);
        // A limit of 3 keeps up to three pages on each side alive, which covers every page here,
        // so no page is destroyed by paging away from it before receiveData calls setItem or
        // setRuleVersion on it.
        mViewPager.setOffscreenPageLimit(3);
        // With autoRefresh set to true, the tabs are rebuilt if the adapter's data set changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching back to the first page re-reads the rule from the pile so it reflects
                // any rule just sent; the guard skips this until the service is bound.
                pageNo = position;
                if (position == 0 && mBLEService != null && mAnalysisService != null) {
                    if (BlePile.getBleLoginInfo().getProtocolVersion() < 109) {
                        // mBLEService is null until the service binds; before that the connection
                        // callback sends the query.
                        mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                    } else {
                        mBLEService.sendMsg(mAnalysisService.sendNewQueryRule());
                    }
                }
                // Opening the third page clears the edit page's rule; this index exists only when
                // Fragment3 was added.
                if (position == 2) {
                    Fragment2.clearRule();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Binding is asynchronous: the first query is sent from onServiceConnected, not here.
        initBluetoothBleService();
        // Online piles still open the screen and bind the service; only a warning is shown.
        if (online == 1) {
            showAlert("温馨提示", "在线桩不能通过蓝牙下发计费规则");
        }
    }

    @OnClick({R.id.iv_back})
    public void onBack() {
        finishEx();
    }

    /**
     * Handles broadcasts from BLEService and the Bluetooth adapter; it is registered in
     * initBluetoothBleService and unregistered in onDestroy.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can still arrive after the activity is destroyed; returning early avoids
            // touching the fragments and dialogs of a dead screen.
            if (isDestroyed()) {
                Log.e("Bluetoothle", "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }
            String action = intent.getAction();
            // Any adapter state change while connected is treated as Bluetooth being turned off.
            // The link is closed and isConnect is cleared so that onResume and later checks see it
            // as down. The user must confirm before the screen closes.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mBLEService != null && mBLEService.isConnect) {
                    Log.i("BluetoothleService", "蓝牙服务被关闭");
                    mBLEService.closeBLEConnection();
                    mBLEService.isConnect = false;
                    showAlert("温馨提示", new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView tv) {
                                    tv.setText("蓝牙被关闭");
                                }
                            },
                            new Builder.Action(){
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("确定");
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    // Clears the service's GATT reference after the connection was
                                    // closed above, then leaves the screen.
                                    if (mBLEService.bluetoothGatt != null) {
                                        mBLEService.bluetoothGatt = null;
                                    }
                                    finishEx();
                                }
                            });
                }
            }
            else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {
                // A lost link ends any pending wait before the one-time disconnect dialog is
                // shown; the other registered actions, such as connect, write success or service
                // discovery, have no branch here and are ignored.
                stopWaiting();
                onBleDisConnected();
            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {
                // The extra holds a raw frame from the pile; receiveData reads its command byte.
                byte[] data = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                receiveData(data);
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {
                stopWaiting();
                // The timed-out frame travels with the broadcast so the retry action can resend it
                // unchanged; it is final so the listener below can capture it.
                final byte[] retransmissionData = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                new Builder(PriceRuleActivity.this, new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView tv) {
                        tv.setText("再次尝试？");
                    }
                })
                        .addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView tv) {
                                tv.setText("取消");
                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                // Cancel gives up and leaves the screen.
                                dialog.dismiss();
                                finishEx();
                            }
                        })
                        .addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView tv) {
                                tv.setText("确定");
                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                // Retry sends the same bytes again; a further timeout arrives as
                                // another broadcast and builds another dialog.
                                Log.v("BluetoothleService", "回复超时 重新发送");
                                mBLEService.sendMsg(retransmissionData);
                            }
                        })
                        .setTitle("回复超时")
                        .setEnableBackKey(false)
                        .build()
                        .show();
            }
        }
    };

    /**
     * Registers eight service actions plus adapter state changes; onReceive handles only four of
     * them and ignores the rest.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetoothle.WRITE_SUCCESSFUL");
        intentFilter.addAction("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED");
        intentFilter.addAction("com.example.bluetoothle.SEND_DATA_TIMEOUT");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The service and the parser are created together, so code guarded by mBLEService !=
            // null and mAnalysisService != null runs only after this point.
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();
            mBLEService.onBLECallBack();
            // The wait indicator stays up until the 0x90 or 0x9B branch of receiveData stops it,
            // or until the receiver stops it on a disconnect or timeout.
            startWaiting("获取当前计费规则");

            //查询计费规则 老版本的规则  109之前
            if (BlePile.getBleLoginInfo().getProtocolVersion() < 109) {
                mBLEService.sendMsg(mAnalysisService.sendQueryRule());
            } else {
                //查询新版本的计费规则
                mBLEService.sendMsg(mAnalysisService.sendNewQueryRule());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the connection to the service is lost, not on unbindService.
            mBLEService = null;
        }
    };

    void initBluetoothBleService() {
        Intent gattServiceIntent = new Intent(this, BLEService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The receiver is registered as
        // non-exported so other apps cannot send to it, while system broadcasts such as adapter
        // state changes still arrive.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 处理设备上报的数据，按命令字节分发
     */
    void receiveData(byte[] data) {
        // The byte at index 4 is the command code, masked to 0..255 so that a byte 0x90 (signed
        // -112) compares as 144. Frames shorter than five bytes throw here.
        switch (data[4] & 0xff) {
            case 0x13:
                // Live gun data: the status is turned into a string and tested for charging and
                // ordering, and the results update the shared BlePile flags.
                BtRealDataVo realDataVo = mAnalysisService.receiveUploadGunData(data);
                BlePile.setPileCharging(BlePileConstants.isCharging("" + realDataVo.getGunStatus()));
                BlePile.setPileOrderCharge(BlePileConstants.isOrdering("" + realDataVo.getGunStatus()));
                break;
            //查询规则
            case 0x90: {
                stopWaiting();
                PeakPingguRuleVo ruleVo = mAnalysisService.receiveQueryRule(data);
                // The edit page also receives the version read from the pile, while only the
                // current page receives the row list.
                Fragment1.setRuleVersion(ruleVo.getRuleVersion());
                Fragment2.setRuleVersion(ruleVo.getRuleVersion());
                List<PeakPingguTimeUnit> peakPingguTimeUnitList = ruleVo.getTimeInterval();
                ArrayList<PriceEntity> list = new ArrayList<>();
                for (int i = 0; i < peakPingguTimeUnitList.size(); i++) {
                    float price1 = 0, price2 = 0;
                    // Legacy rules hold one electricity price and one service price per flag 0..3;
                    // each time unit picks its pair by flag, and any other flag leaves both prices
                    // at 0.
                    switch (peakPingguTimeUnitList.get(i).getFlag()) {
                        case 0:
                            price1 = ruleVo.getjPrice();
                            price2 = ruleVo.getjServicePrice();
                            break;
                        case 1:
                            price1 = ruleVo.getfPrice();
                            price2 = ruleVo.getfServicePrice();
                            break;
                        case 2:
                            price1 = ruleVo.getpPrice();
                            price2 = ruleVo.getpServicePrice();
                            break;
                        case 3:
                            price1 = ruleVo.getgPrice();
                            price2 = ruleVo.getgServicePrice();
                            break;
                    }
                    // Each row runs from this unit's start to the next unit's start, and the last
                    // row wraps to the first: starts t0, t1, t2 give t0~t1, t1~t2, t2~t0, and a
                    // single unit gives t0~t0.
                    int j = i + 1 < peakPingguTimeUnitList.size() ? i + 1 : 0;
                    PriceEntity priceEntity = new PriceEntity();
                    priceEntity.setFlag(peakPingguTimeUnitList.get(i).getFlag());
                    priceEntity.setPrice(BigDecimal.valueOf(price1));
                    priceEntity.setServiceAmount(BigDecimal.valueOf(price2));
                    priceEntity.setTime(peakPingguTimeUnitList.get(i).getTime() + "~" + peakPingguTimeUnitList.get(j).getTime());
                    list.add(priceEntity);
                }
                // An empty interval list leaves the current page with an empty row list.
                Fragment1.setItem(list);
            }
            break;
            //下发计费规则的结果
            case 0x91: {
                // result[0] is the status, where 1 means success in this legacy reply, and
                // result[1] is the error code shown on failure.
                int[] result = mAnalysisService.receivesetRuleResult(data);
                // The edit page receives the outcome along with the whole frame as hex text.
                Fragment2.setPileRuleResult(result[0] == 1, SerialPortUtil.bytesToHexStringEmpty(data));
                if (result[0] == 1) {
                    KHToast.success("下发成功");
                    // After a success the legacy query is sent again, so the rule now stored in
                    // the pile is read back.
                    Fragment2.getSpProvider();
                    mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                }else{
                    String msg = "";
                    // Codes outside 1..7 leave msg empty, and the alert is then shown with an
                    // empty message.
                    switch (result[1]){
                        case 1:
                            msg = "费率段数错误，超出最大值10";
                            break;
                        case 2:
                            msg = "费率版本错误";
                            break;
                        case 3:
                            msg = "蓝牙充电桩下发尖峰平谷电费参数超出最大边界6.5元";
                            break;
                        case 4:
                            msg = "蓝牙充电桩下发尖峰平谷服务费参数超出最大边界6.5元";
                            break;
                        case 5:
                            msg = "下发时段设置超过24小时";
                            break;
                        case 6:
                            msg = "下发费率标识大于3";
                            break;
                        case 7:
                            msg = "充电中不允许下发";
                            break;
                    }
                    showAlert("下发失败", msg);
                }
            }
            break;
            //查询规则
            case 0x9B: {
                stopWaiting();
                // The new format carries prices for each time unit, so no flag lookup is needed as
                // in the 0x90 branch; time ranges wrap in the same way.
                BtRuleVo ruleVo = mAnalysisService.receiveNewQueryRule(data);
                Fragment1.setRuleVersion(ruleVo.getRuleVersion());
                Fragment2.setRuleVersion(ruleVo.getRuleVersion());
                List<BtRuleTimeUnit> peakPingguTimeUnitList = ruleVo.getTimeInterval();
                ArrayList<PriceEntity> list = new ArrayList<>();
                for (int i = 0; i < peakPingguTimeUnitList.size(); i++) {
                    int j = i + 1 < peakPingguTimeUnitList.size() ? i + 1 : 0;
                    PriceEntity priceEntity = new PriceEntity();
                    priceEntity.setFlag(peakPingguTimeUnitList.get(i).getFlag());
                    priceEntity.setPrice(new BigDecimal(peakPingguTimeUnitList.get(i).getPrice()));
                    priceEntity.setServiceAmount(new BigDecimal(peakPingguTimeUnitList.get(i).getServicePrice()));
                    priceEntity.setTime(peakPingguTimeUnitList.get(i).getTime() + "~" + peakPingguTimeUnitList.get(j).getTime());
                    list.add(priceEntity);
                }
                Fragment1.setItem(list);
            }
            break;
            //下发新版计费规则的结果
            case 0x9A: {
                stopWaiting();
                // Unlike 0x91, status 0 means success in this reply; otherwise result[1] holds the
                // error code.
                int[] result = mAnalysisService.receiveSetNewRuleResult(data);
                Fragment2.setPileRuleResult(result[0] == 0, SerialPortUtil.bytesToHexStringEmpty(data));
                if (result[0] == 0) {
                    KHToast.success("下发成功");
                    Fragment2.getSpProvider();
                    // After a success the new-format query is sent to read back the stored rule.
                    mBLEService.sendMsg(mAnalysisService.sendNewQueryRule());
                }else{
                    String msg = "";
                    switch (result[1]){
                        case 1:
                            msg = "下发时间错误";
                            break;
                        case 2:
                            msg = "下发服务费超出6.5000元";
                            break;
                        case 3:
                            msg = "下发电费超出6.5000元";
                            break;
                        case 4:
                            msg = "下发费率标识大于15";
                            break;
                        case 5:
                            msg = "下发计费时段数量超出最大值";
                            break;
                        case 6:
                            msg = "充电中，充电完成后计费模型生效";
                            break;
                        case 7:
                            msg = "其他错误";
                            break;
                    }
                    showAlert("下发失败", msg);
                }
            }
            break;
            // Commands other than these are dropped.
            default:
                break;
        }
    }

    @Override
    public void send(byte[] data) {
        mBLEService.sendMsg(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isDestroyed check in the receiver covers broadcasts that are delivered around this
        // point.
        unbindService(mServiceConnection);
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Set after the first disconnect dialog and never reset, so that dialog appears at most once
     * per activity instance.
     */
    boolean bleDisConnected = false;

    void onBleDisConnected() {
        // Without braces only showAlert is conditional; the flag below is set either way.
        if (!bleDisConnected)
            showAlert("温馨提示",
                    new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView tv) {
                            tv.setText("设备已断开连接");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }
                    },
                    new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("再次连接");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            // The button dismisses the dialog and closes this screen.
                            dialog.dismiss();
                            finishEx();
                        }
                    });
        bleDisConnected = true;
    }
}
