/*
 * A debug screen that drives BLEService by hand. init binds the service and registers a receiver
 * for its broadcasts. Once onServiceConnected has stored the service, connect and send can use it;
 * send builds each frame with AnalysisService and writes it through the service. The service's
 * write-success and data broadcasts carry the bytes, which the receiver appends as hex lines to
 * the sent and received panes; its other broadcasts only show a toast. onDestroy undoes both the
 * registration and the binding.
 */
package com.zallavia.pile;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.data.auth.Auth;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.utils.tools.KHToast;

import java.util.Arrays;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

/**
 * Bluetooth test console at /pile/BleTest: pulling down connects to the pile whose Bluetooth name
 * is typed in, each listed command sends its frame, and the frames written and received are
 * shown in hex.
 */
public class BLETestActivity extends SimpleActivity {

    /**
     * These views must be assigned before init runs, because init calls methods on mRefresh and
     * recyclerview straight away.
     */
    public SmartRefreshLayout mRefresh;
    public EditText etBleName;
    public RecyclerView recyclerview;
    public AlignTextView tvSend;
    public AlignTextView tvReceived;
    public NestedScrollView scrollView1;
    public NestedScrollView scrollView2;

    /**
     * Row labels for the command list. The index of a label is the position that send switches on,
     * so reordering this list changes which frame each row sends; the fifth entry is handled by
     * the default branch.
     */
    static final List<String> COMMANDS = Arrays.asList("登录", "查询二维码", "查询费率", "实时数据", "读取设置");

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected. While it is null, connect
     * returns without any feedback and send reports that Bluetooth is not connected.
     */
    BLEService mBLEService;
    final AnalysisService mAnalysisService = new AnalysisService();
    /**
     * Holds the result of bindService. onDestroy unbinds only when this is true, because unbinding
     * a connection that was never bound throws.
     */
    boolean isBound;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_test;
    }

    @Override
    protected void init() {
        super.init();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ble_test, COMMANDS) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                send(position);
            }
        });
        recyclerview.setAdapter(adapter);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull gesture only starts a connection attempt, so the spinner is closed at
                // once instead of waiting for a result; the outcome arrives later as a broadcast
                // toast.
                mRefresh.finishRefresh();
                connect();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(BLEService.SET_MTU_RESULT);
        filter.addAction(BLEService.ACTION_DATA_AVAILABLE);
        filter.addAction(BLEService.ACTION_WRITE_SUCCESSFUL);
        filter.addAction(BLEService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BLEService.ACTION_GATT_CONNECTION_FAIL);
        filter.addAction(BLEService.ACTION_GATT_CONNECTION_NOFIND);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Binding is asynchronous: mBLEService stays null until onServiceConnected runs, so a
        // pull-down right after the screen opens does nothing.
        isBound = bindService(new Intent(this, BLEService.class), mConnection, BIND_AUTO_CREATE);
    }

    void connect() {
        // Surrounding spaces are trimmed, so a name made only of spaces counts as empty.
        String name = etBleName.getText().toString().trim();
        if (name.isEmpty()) {
            KHToast.info("请输入蓝牙名称");
            return;
        }
        if (mBLEService == null) {
            return;
        }
        // Any non-zero result from bluetoothInit is treated as Bluetooth being unavailable; only 0
        // lets the attempt go on.
        if (mBLEService.bluetoothInit() != 0) {
            KHToast.info("蓝牙不可用");
            return;
        }
        // onBLECallBack is called again on every attempt, always ahead of connect.
        mBLEService.onBLECallBack();
        mBLEService.connect(name);
    }

    void send(int position) {
        // The service's isConnect flag gates every send, and frames are not queued while
        // disconnected.
        if (mBLEService == null || !mBLEService.isConnect) {
            KHToast.info("请先连接蓝牙");
            return;
        }
        byte[] frame;
        switch (position) {
            case 0:
                // The login frame carries the signed-in user's login name, or an empty name when
                // no one is logged in.
                frame = mAnalysisService.sendSecretKeyLogin(Auth.isLogin() ? Auth.getUser().getLoginName() : "");
                break;
            case 1:
                frame = mAnalysisService.sendQRCode();
                break;
            case 2:
                frame = mAnalysisService.sendQueryRule();
                break;
            case 3:
                frame = mAnalysisService.sendoBtainRealData();
                break;
            // Position 4, and any other index, builds the read-settings frame with an empty
            // argument.
            default:
                frame = mAnalysisService.readTerminalData("");
                break;
        }
        // The written bytes are shown later, by the receiver on ACTION_WRITE_SUCCESSFUL, not here.
        mBLEService.sendMsg(frame);
    }

    /**
     * Formats each byte as two upper-case hex digits followed by a space, and negative bytes print
     * as their unsigned value, so {0x0A, -1} gives "0A FF". The trailing space is trimmed, and an
     * empty array gives an empty string.
     */
    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBLEService = ((BLEService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBLEService = null;
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The byte extra is read for every action, but only the data and write-success
            // branches use it.
            byte[] data = intent.getByteArrayExtra(BLEService.EXTRA_DATA);
            if (BLEService.ACTION_DATA_AVAILABLE.equals(action) && data != null) {
                tvReceived.append(hex(data) + "\n");
                // Scrolling after each append keeps the newest frame in view.
                scrollView2.fullScroll(NestedScrollView.FOCUS_DOWN);
            } else if (BLEService.ACTION_WRITE_SUCCESSFUL.equals(action) && data != null) {
                tvSend.append(hex(data) + "\n");
                scrollView1.fullScroll(NestedScrollView.FOCUS_DOWN);
            } else if (BLEService.SET_MTU_RESULT.equals(action)) {
                // The MTU result is the broadcast taken as a completed connection.
                KHToast.info("蓝牙已连接");
            } else if (BLEService.ACTION_GATT_CONNECTION_NOFIND.equals(action)) {
                KHToast.info("未查询到此桩");
            } else {
                // Every other registered action lands here, disconnection and connection failure
                // included. A data or write broadcast that has no byte extra also shows this
                // toast.
                KHToast.info("蓝牙连接失败");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in init; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mReceiver);
        if (isBound) {
            unbindService(mConnection);
        }
    }
}
