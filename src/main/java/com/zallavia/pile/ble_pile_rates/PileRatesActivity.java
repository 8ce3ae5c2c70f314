/*
 * Shows a Bluetooth pile's charging rules on two or three tabbed pages and exchanges rule frames
 * with the pile through a bound BLEService. init builds the pages, copying the pile fields taken
 * from the intent into the edit and cloud pages, then binds the service and registers a receiver
 * for its broadcasts. Once the service connects, a rule query is sent; replies arrive as
 * ACTION_DATA_AVAILABLE broadcasts, and receiveData routes them by command byte into the pages.
 * Pages write to the pile through send, and disconnects, adapter state changes while connected and
 * reply timeouts raise dialogs that can finish the activity.
 */
package com.zallavia.pile.ble_pile_rates;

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

import com.google.android.material.tabs.TabLayout;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.ble_pile_rates.adapter.PileRatesPageAdapter;
import com.zallavia.pile.ble_pile_rates.fragment.PileRatesFragmentCloud;
import com.zallavia.pile.ble_pile_rates.fragment.PileRatesFragmentEdit;
import com.zallavia.pile.ble_pile_rates.fragment.PileRatesFragmentNow;
import com.zallavia.pile.ble_server.BLEService;
import com.zallavia.pile.blespp.entity.BtRealDataVo;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.PeakPingguRuleVo;
import com.zallavia.pile.blespp.util.PeakPingguTimeUnit;
import com.zallavia.pile.blespp.util.SerialPortUtil;
import com.zallavia.pile.utils.BlePileConstants;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PileRatesActivity extends SimpleActivity implements FragmentCallBack {
    String TAG = "PileRatesActivity1";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Page fragments in tab order; Fragment3 stays null unless pileType is 0, and all three are
     * set to null in onDestroy.
     */
    PileRatesFragmentNow Fragment1;
    PileRatesFragmentEdit Fragment2;
    PileRatesFragmentCloud Fragment3;
    private PileRatesPageAdapter mPageAdapter;

    /**
     * Both stay null until onServiceConnected; mBLEService goes back to null when the service
     * disconnects, while mAnalysisService keeps its last instance.
     */
    BLEService mBLEService;
    AnalysisService mAnalysisService;
    /**
     * Index of the selected page, updated in onPageSelected.
     */
    int pageNo = 0;

    /**
     * Filled from intent extras by PileRatesActivity$$ARouter$$Autowired; isPileCharging and
     * isPileOrderCharge are later overwritten by gun-status frames in receiveData.
     */
    public String serialNum;
    public int pileType;
    public int online;
    public boolean isPileCharging;
    public boolean isPileOrderCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // If the bound service has lost its link by the time the screen returns, the user gets the
        // same dialog a GATT disconnect broadcast raises; while the service is unbound nothing
        // happens here.
        if (null != mBLEService && !mBLEService.isConnect) {
            onBleDisConnected();
        }
    }

    @Override
    protected int getLayoutId() {

        Log.d(TAG, "getLayoutId: ");

        immersive = false;
        isLight = false;
        setStatusBarOfColor(getResources().getColor(R.color.White));

        return R.layout.activity_pile_rates;
    }

    @Override
    protected void init() {
        Log.d(TAG, "init: ");

        List<Fragment> mFragments = new ArrayList<>();
        Fragment1 = new PileRatesFragmentNow();

        mFragments.add(Fragment1);

        Fragment2 = new PileRatesFragmentEdit();
        // The edit page gets the pile's state before it reaches the adapter, and registering this
        // activity as its callback lets it write frames to the pile through send.
        Fragment2.onLine = online;

        Fragment2.isPileCharging = isPileCharging;
        Fragment2.isPileOrderCharge = isPileOrderCharge;
        Fragment2.pileType = pileType;

        Fragment2.serialNum = serialNum;
        Fragment2.setFragmentCallBack(this);
        mFragments.add(Fragment2);

        // Only pile type 0 gets the third, cloud page; for any other type the pager has two pages
        // and getFragmentWithIndex(2) returns null.
        if(pileType == 0){
        Fragment3 = new PileRatesFragmentCloud();
        Fragment3.onLine = online;

        Fragment3.isPileCharging = isPileCharging;
        Fragment3.isPileOrderCharge = isPileOrderCharge;

        Fragment3.serialNum = serialNum;
        Fragment3.setFragmentCallBack(this);
        mFragments.add(Fragment3);
        }

        mPageAdapter = new PileRatesPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPageAdapter);
        // A limit of 3 keeps every page's fragment loaded while the user swipes between them, so
        // the fragments that receiveData casts and updates stay alive.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager, true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageNo = position;

                if (position == 0 && mBLEService != null && mAnalysisService != null) {
                    // Each return to page 0 asks the pile for its rule again once the service is
                    // bound. This needs mBLEService, which is null until the service connects.
                    mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                }
                // Moving to the cloud page, which exists only for pile type 0, clears the rule
                // being edited on page 1.
                if (position == 2) {
                    ((PileRatesFragmentEdit) getFragmentWithIndex(1)).clearRule();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Binding comes after the pages exist, because the reply to the first query, sent from
        // onServiceConnected, is written into page 0.
        initBluetoothBleService();

        // An online pile (online == 1) still gets its pages and the BLE binding; the alert only
        // informs the user.
        if (online == 1) {
            showAlert("温馨提示", "在线桩不能通过蓝牙下发计费规则");
        }
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finishEx();
    }

    /***
     * 蓝牙广播过滤条件
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        // Covers the GATT actions the service broadcasts plus the system adapter state change; the
        // receiver below acts on state changes, disconnects, incoming data and send timeouts.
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

    void initBluetoothBleService() {
        Log.d(TAG, "initBluetoothBleService: ");

        Intent gattServiceIntent = new Intent(this, BLEService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; nothing is sent until
        // onServiceConnected runs.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        // Registered as not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    StatusFragment getFragmentWithIndex(int index) {
        // Maps a page index to its fragment; any index outside 0 to 2, or 2 when the cloud page
        // was not created, yields null, and callers cast the result to the page's concrete type.
        switch (index) {
            case 0:
                return Fragment1;
            case 1:
                return Fragment2;
            case 2:
                return Fragment3;
        }
        return null;
    }

    void receiveData(byte[] bytes) {
        String msg = "";
        // Byte 4 of each frame selects the command; masking with 0xff turns the signed byte into 0
        // to 255, so a byte Java reads as -112 becomes 144 and matches case 0x90.
        switch (bytes[4] & 0xff) {
            case 0x90:
                // This reply answers the query sent from onServiceConnected, so it also ends the
                // wait started there.
                stopWaiting();
                PeakPingguRuleVo ppVo = mAnalysisService.receiveQueryRule(bytes);
                ((PileRatesFragmentNow) getFragmentWithIndex(0)).setRuleVersion(ppVo.getRuleVersion());

                List<PeakPingguTimeUnit> timeIntervals = ppVo.getTimeInterval();
                ArrayList<PriceEntity> items = new ArrayList<>();
                for (int i = 0; i < timeIntervals.size(); i++) {
                    float price = 0, severPrice = 0;

                    // Flags 1, 2, 3 and 0 pick the f, p, g and j energy and service prices from
                    // the rule; any other flag leaves both prices at 0.
                    switch (timeIntervals.get(i).getFlag()) {
                        case 1:
                            price = ppVo.getfPrice();
                            severPrice = ppVo.getfServicePrice();
                            break;
                        case 2:
                            price = ppVo.getpPrice();
                            severPrice = ppVo.getpServicePrice();
                            break;
                        case 3:
                            price = ppVo.getgPrice();
                            severPrice = ppVo.getgServicePrice();
                            break;
                        case 0:
                            price = ppVo.getjPrice();
                            severPrice = ppVo.getjServicePrice();
                            break;
                    }

                    // Each interval ends where the next one starts, and the last wraps back to the
                    // first: start times A, B, C give A~B, B~C and C~A. A single interval gives
                    // A~A, and an empty list leaves items empty.
                    int end;
                    if (i + 1 < timeIntervals.size()) {
                        end = i + 1;
                    } else {
                        end = 0;
                    }
                    PriceEntity raitesInfo = new PriceEntity();
                    raitesInfo.setFlag(timeIntervals.get(i).getFlag());
                    raitesInfo.setPrice(BigDecimal.valueOf(price));
                    raitesInfo.setServiceAmount(BigDecimal.valueOf(severPrice));
                    raitesInfo.setTime(timeIntervals.get(i).getTime() + "~" + timeIntervals.get(end).getTime());
                    items.add(raitesInfo);
                }
                ((PileRatesFragmentNow) getFragmentWithIndex(0)).setItem(items);
                break;
            case 0x91:
                // Element 0 of the result is 1 when the pile accepted the rule; element 1 holds
                // the failure reason read in the else branch.
                int pileRusult[] = mAnalysisService.receivesetRuleResult(bytes);
                ((PileRatesFragmentEdit) getFragmentWithIndex(1)).setPileRuleResult(pileRusult[0] == 1, SerialPortUtil.bytesToHexStringEmpty(bytes));
                if (pileRusult[0] == 1) {
                    KHToast.success("下发成功");
                    ((PileRatesFragmentEdit) getFragmentWithIndex(1)).getSpProvider();

                    // After a successful write the rule is queried again, so the 0x90 reply
                    // refreshes page 0 with what the pile now holds.
                    mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                } else {

                    // Reasons 1 to 7 map to alert text; any other reason leaves msg at its initial
                    // value.
                    switch (pileRusult[1]) {
                        //1：费率段数错误，超出最大值10 2：费率版本错误 7：充电中不允许下发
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
                break;
            case 0x13:
                // Gun data frames refresh the charging and order flags, which are copied into the
                // edit page and, for pile type 0, into the cloud page, so both hold the pile's
                // current status.
                BtRealDataVo vo = mAnalysisService.receiveUploadGunData(bytes);
                isPileCharging = BlePileConstants.isCharging(vo.getGunStatus() + "");
                isPileOrderCharge = BlePileConstants.isOrdering(vo.getGunStatus() + "");
                Fragment2.isPileCharging = isPileCharging;
                Fragment2.isPileOrderCharge = isPileOrderCharge;
                if (Fragment3 != null){
                    Fragment3.isPileCharging = isPileCharging;
                    Fragment3.isPileOrderCharge = isPileOrderCharge;
                }
                break;
        }
        return;
    }

    @Override
    public void send(byte[] bytes) {
        // Called by the edit and cloud pages through FragmentCallBack; it needs a bound service,
        // since mBLEService is null before onServiceConnected and after onServiceDisconnected.
        mBLEService.sendMsg(bytes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");

        // Unbinding and unregistering here pair with the bind and register calls in
        // initBluetoothBleService.
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        if (mGattUpdateReceiver != null)
            unregisterReceiver(mGattUpdateReceiver);
        mGattUpdateReceiver.clearAbortBroadcast();
        mGattUpdateReceiver = null;
        Fragment1 = null;
        Fragment2 = null;
        Fragment3 = null;
    }


    /**
     * Runs on the main thread for each registered action and reaches the service, the pages and
     * dialogs; each branch below matches one action.
     */
    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //容错处理：页面已销毁或正在结束时不再处理广播
            if (PileRatesActivity.this.isDestroyed() || PileRatesActivity.this.isFinishing()) {
                Log.e("Bluetoothle", "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }
            final String action = intent.getAction();
            // Any adapter state change while connected closes the link, marks it down and shows a
            // dialog whose button clears the GATT handle and finishes the activity. When not
            // connected, the action matches none of the later branches and is ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mBLEService != null && mBLEService.isConnect) {
                    //手动关闭蓝牙提示
                    Log.i("BluetoothleService", "蓝牙服务被关闭");
                    mBLEService.closeBLEConnection();
                    mBLEService.isConnect = false;
                    showAlert("温馨提示", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView textView) {
                            textView.setText("蓝牙被关闭");
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView textView) {
                            textView.setText("确定");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            if (mBLEService.bluetoothGatt != null) {
                                mBLEService.bluetoothGatt = null;
                            }
                            finishEx();
                        }
                    });
                    return;
                }
            }
            if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {

                //设备断开连接
                stopWaiting();
                onBleDisConnected();

            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {
                //接收到设备返回数据
                byte[] bytes = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                receiveData(bytes);

            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {

                // A timeout carries the unanswered frame in EXTRA_DATA; the dialog offers cancel,
                // which finishes the activity, or confirm, which resends that frame, and the back
                // key cannot dismiss it.
                stopWaiting();
                final byte[] re = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                new Builder(PileRatesActivity.this, new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView textView) {
                        textView.setText("再次尝试？");
                    }
                }).addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView textView) {
                        textView.setText("取消");
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        finishEx();
                    }
                }).addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView textView) {
                        textView.setText("确定");
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        Log.v("BluetoothleService", "回复超时 重新发送");
                        // The frame captured in re is sent again unchanged.
                        mBLEService.sendMsg(re);

                    }
                }).setTitle("回复超时")
                        .setEnableBackKey(false)
                        .build()
                        .show();

            }
        }

    };

    /**
     * Becomes true after the first disconnect dialog and is never reset, so a later disconnect,
     * whether from a broadcast or from onResume, shows no second dialog.
     */
    boolean bleDisConnected = false;

    void onBleDisConnected() {
        // The dialog's only action dismisses it and finishes the activity.
        if (!bleDisConnected) showAlert("温馨提示", new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView textView) {
                textView.setText("设备已断开连接");
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView textView) {
                textView.setText("再次连接");
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                finishEx();
            }
        });
        bleDisConnected = true;
    }

    private final ServiceConnection mServiceConnection =

            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder service) {
                    // The local binder hands back the service instance; onBLECallBack is called on
                    // it before the first frame is sent.
                    mBLEService = ((BLEService.LocalBinder) service).getService();
                    mAnalysisService = new AnalysisService();
                    mBLEService.onBLECallBack();

                    // The waiting indicator stays up until a 0x90 reply, a disconnect or a send
                    // timeout calls stopWaiting.
                    startWaiting("获取当前计费规则");
                    mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Clears only the service reference; mAnalysisService and bleDisConnected keep
                    // their values.
                    mBLEService = null;
                }
            };
}
