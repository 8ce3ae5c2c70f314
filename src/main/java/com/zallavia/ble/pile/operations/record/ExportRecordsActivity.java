/*
 * Lets the user export records from a connected Bluetooth charging pile. Buttons start an export
 * of one of five log types, optionally limited to a day range picked in two date pickers. Outgoing
 * packets go through the bound BLEService, and incoming bytes arrive by broadcast and are handed
 * to the presenter, which calls back into ecportDataStart for each export stage. Start,
 * in-progress and end packets are acknowledged, and a progress counter is updated along the way.
 * isEcporting and bleDisConnected are shared by the back handling, the receiver and the export
 * steps, and they decide which dialogs appear.
 */
package com.zallavia.ble.pile.operations.record;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.R2;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.BlePileConstants;
import com.zallavia.ble.pile.utils.DaggerUtils;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ExportRecordsActivity extends MVPActivity<ExportRecordsPresenter> implements ExportRecordsContract.View {
    @BindView(R2.id.layout_exportSet)
    LinearLayout layoutExportSet;
    @BindView(R2.id.layout_realData)
    LinearLayout layoutRealData;
    @BindView(R2.id.rate_of_progress)
    TextView rateOfProgress;
    @BindView(R2.id.tip)
    TextView tip;
    @BindView(R2.id.layout_userLog)
    LinearLayout layoutUserLog;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.rg_exportType)
    RadioGroup rgExportType;
    @BindView(R2.id.layout_time)
    LinearLayout layoutTime;

    /**
     * Day range for the new-protocol export. Both are null while the first export type is
     * selected, and initTimeChoose fills both when the second is chosen.
     */
    Date StartDate;
    Date EndDate;
    /**
     * Only created in initTimeChoose, so both picker callbacks depend on the range option having
     * been selected first.
     */
    SimpleDateFormat formatter;

    /**
     * Stays null until onServiceConnected runs, and becomes null again if the service disconnects.
     */
    BLEService mBLEService;
    /**
     * Created in onServiceConnected, so it exists only after the service has bound.
     */
    AnalysisService mAnalysisService;
    /**
     * Total length taken from the start reply. Used as the denominator of the progress text and as
     * the count in the success text.
     */
    int sumLen = 0;
    /**
     * True from the first in-progress packet until the end packet. While it is true, back asks for
     * confirmation and a new export is refused.
     */
    boolean isEcporting = false;
    int exportType = 0;//导出类型

    /**
     * Stops the disconnect alert from being shown more than once, whether it comes from onResume
     * or from the disconnect broadcast.
     */
    boolean bleDisConnected = false;//蓝牙断开

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        // The immersive and light status bar flags are set together with the status bar colour
        // before the layout id is returned.
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_record_ble;
    }

    @Override
    protected void init() {
        super.init();
        // Piles reporting a protocol version below 109 get no range setting, real-data or user-log
        // sections. Their exports use the legacy start message in ExportRecords.
        if (BlePile.getBleLoginInfo().getProtocolVersion() < 109){
            layoutExportSet.setVisibility(View.GONE);
            layoutRealData.setVisibility(View.GONE);
            layoutUserLog.setVisibility(View.GONE);
        }
        initBluetoothBleService();

        // The default is checked before the listener is attached, so this first check fires no
        // callback and the range section keeps its layout state.
        rgExportType.check(R.id.rb_exportType1);
        rgExportType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_exportType1){
                    exportType = 0;
                    layoutTime.setVisibility(View.GONE);
                    // Clearing both dates makes ExportRecords send 0 for the start and end times,
                    // which means no range.
                    StartDate = null;
                    EndDate = null;
                }else {
                    exportType = 1;
                    layoutTime.setVisibility(View.VISIBLE);
                    // Choosing the range option resets it to the last seven days every time.
                    initTimeChoose();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mBLEService is null before binding finishes, so the first resume skips this check. Later
        // resumes show the disconnect alert if the link dropped while the screen was away.
        if (mBLEService != null && !mBLEService.isConnect) {
            //未连接
            onBleDisConnected();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bind and the registration made in initBluetoothBleService.
        unbindService(mServiceConnection);
        unregisterReceiver(mGattUpdateReceiver);
    }

    /***********************************点击事件**********************************************************************/
    @OnClick(R2.id.back)
    public void onBack() {
        // During an export, a dialog asks before leaving. Confirm only closes the BLE connection
        // and does not finish the activity. The cancel action does nothing itself, and back inside
        // the dialog is disabled.
        if (isEcporting) {
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("取消导出会断开蓝牙");
                }
            })
                    .addAction(new Builder.Action(){

                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(ExportRecordsActivity.this.getText(R.string.cancel));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {

                        }
                    })
                    .addAction(new Builder.Action(){

                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(ExportRecordsActivity.this.getText(R.string.confirm));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            mBLEService.closeBLEConnection();
                        }
                    })
                    .setTitle("取消导出")
                    .setEnableBackKey(false)
                    .build().show();
        } else {
            finishEx();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这个对应手机的返回键

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }

    @OnClick(R2.id.tv_start_time)
    public void onStartTimeChoose(){
        Calendar starDate = Calendar.getInstance();
        // The earliest selectable day is the epoch and the latest is the current EndDate, so the
        // start date can never be later than the end date.
        starDate.setTimeInMillis(0);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(EndDate);
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                StartDate = date;
                tvStartTime.setText(formatter.format(StartDate));
            }
        })
                .setType(new boolean[]{true,true,true,false,false,false})
                .isDialog(false)

                //设置字体颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.main_text_color))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.main_text_color))//确定按钮文字颜色
                .setRangDate(starDate, endDate)
                .setOutSideCancelable(false)
                .build();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(StartDate);
        // The picker opens on the currently chosen start date.
        pvTime.setDate(calendar);

        pvTime.setDialogOutSideCancelable();

        pvTime.show();
    }

    @OnClick(R2.id.tv_end_time)
    public void onEndTimeChoose(){
        Calendar starDate = Calendar.getInstance();
        // The end picker ranges from the chosen start date up to now, so the end date cannot come
        // before the start date.
        starDate.setTime(StartDate);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                EndDate = date;
                tvEndTime.setText(formatter.format(EndDate));
            }
        })
                .setType(new boolean[]{true,true,true,false,false,false})
                .isDialog(false)

                //设置字体颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.main_text_color))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.main_text_color))//确定按钮文字颜色
                .setRangDate(starDate, endDate)
                .setOutSideCancelable(false)
                .build();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(EndDate);
        pvTime.setDate(calendar);

        pvTime.setDialogOutSideCancelable();
        pvTime.show();
    }

    @OnClick(R2.id.btn_chargeRecord)
    public void onExportChargeRecords(){
        // Each button passes a fixed log type. Charge is 2, alarm 1, log 3, real data 4 and user
        // log 5.
        ExportRecords(2);
    }

    @OnClick(R2.id.btn_alarmRecord)
    public void onExportAlarmRecords(){
        ExportRecords(1);
    }
    @OnClick(R2.id.btn_logRecord)
    public void onExportLogRecords(){
        ExportRecords(3);
    }
    @OnClick(R2.id.btn_realData)
    public void onExportRealDataRecords(){
        ExportRecords(4);
    }

    @OnClick(R2.id.btn_userLog)
    public void onExportUserLogRecords(){
        ExportRecords(5);
    }

    /**
     * Sends the start request for one log type and leaves the rest to the reply handling in
     * ecportDataStart. It needs mBLEService and mAnalysisService to be bound.
     */
    void ExportRecords(int logType){
        // Checked first so that a second tap while an export runs only shows a toast.
        if (isEcporting) {
            KHToast.info("记录导出中，请勿重复操作");
            return;
        }

        // The charging and reservation flags are kept current by uploadGunStatus.
        if (BlePile.isPileCharging()) {
            KHToast.info("充电中不可以操作");
            return;
        }

        if (BlePile.isPileOrderCharge()) {
            KHToast.info("预约中不可以操作");
            return;
        }

        // The waiting indicator is cleared in ecportDataStart, or by the disconnect or timeout
        // broadcasts.
        startWaiting("导出记录中");
        int startTime = 0;
        int endTime = 0;
        if (BlePile.getBleLoginInfo().getProtocolVersion() < 109) {
            mBLEService.sendMsg(mAnalysisService.sendRecordExportStart(logType + ""));
        }else {
            // If a range is set, the start day is widened to its first second and the end day to
            // its last. For example, picking day D to day E sends D at 00:00:00 and E at 23:59:59,
            // each divided by Constants.MILLISECOND and cast to int. With no range both values
            // stay 0.
            if (StartDate != null && EndDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(StartDate);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = (int)(calendar.getTime().getTime() / Constants.MILLISECOND);
                calendar.setTime(EndDate);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                endTime = (int)(calendar.getTime().getTime() / Constants.MILLISECOND);
            }
            mBLEService.sendMsg(mAnalysisService.sendNewRecordExportStart(logType + "", startTime, endTime));
        }


        // The reply arrives through the receiver on the main thread, so it cannot be handled
        // before this assignment, even though the send comes first.
        mPresenter.logType = logType;
    }

    void onBleDisConnected(){
        // The alert's only button dismisses it and closes the activity. The flag is set even when
        // no alert is shown.
        if (!bleDisConnected) {
            showAlert("温馨提示", new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("设备已断开连接");
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView tv) {
                    tv.setText("再次连接");
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    finishEx();
                }
            });
        }
        bleDisConnected = true;
    }

    void initTimeChoose(){
        // The end date is now and the start date is seven days earlier. The same formatter is
        // reused by both pickers to show the chosen days.
        EndDate = new Date();
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        String endDateStr = formatter.format(EndDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(EndDate);
        calendar.add(Calendar.DAY_OF_MONTH,-7);
        StartDate = calendar.getTime();
        String startDateStr = formatter.format(StartDate);
        tvStartTime.setText(startDateStr);
        tvEndTime.setText(endDateStr);
    }

    /***********************************蓝牙构造函数******************************************************************************/
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against broadcasts delivered after the activity is destroyed but before
            // unregistering took effect.
            if (isDestroyed()){
                Log.e("Bluetoothle", "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }

            final String action = intent.getAction();
            // Any adapter state change while connected is treated as Bluetooth being turned off.
            // The connection is closed and marked disconnected, and confirming the alert drops the
            // GATT reference and finishes the activity.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mBLEService != null) {
                    if (mBLEService.isConnect) {
                        Log.i("BluetoothleService", "蓝牙服务被关闭");
                        mBLEService.closeBLEConnection();
                        mBLEService.isConnect = false;
                        showAlert("温馨提示", new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView tv) {
                                tv.setText("蓝牙被关闭");
                            }
                        }, new Builder.Action() {
                            @Override
                            public void setContent(TextView tv) {
                                tv.setText("确定");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                if (mBLEService.bluetoothGatt != null) {
                                    mBLEService.bluetoothGatt = null;
                                }
                                finishEx();
                            }
                        });
                    }
                }
            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {
                //断开连接
                stopWaiting();
                onBleDisConnected();
            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {
                byte[] data = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                mPresenter.receiveData(data);
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {
                stopWaiting();
                final byte[] retransmissionData = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                new Builder(ExportRecordsActivity.this, new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView tv) {
                        tv.setText("再次尝试？");
                    }
                })  .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText("取消");
                        tv.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                        tv.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        finishEx();
                    }
                })
                        .addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView tv) {
                                tv.setText("确定");
                                tv.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                                tv.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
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
     * 蓝牙通讯必须项 1：  蓝牙服务、
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();
            mBLEService.onBLECallBack();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBLEService = null;
        }
    };

    /**
     * 蓝牙通讯必须项 2：  蓝牙接受回执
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
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙状态改变时
        return intentFilter;
    }

    /**
     * 蓝牙通讯必须项 3：  启动蓝牙服务、注册蓝牙接收器
     */
    void initBluetoothBleService() {
        Intent gattServiceIntent = new Intent(this, BLEService.class);
        // Binding is asynchronous. mBLEService and mAnalysisService stay null until
        // onServiceConnected runs.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

        // Registered as not exported, so only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /***********************************协议相关******************************************************************************/

    @Override
    public void send(byte[] sendDatas) {
        // Lets the presenter write packets through the bound service.
        mBLEService.sendMsg(sendDatas);
    }

    @Override
    public void ecportDataStart(int type, byte[] data) {
        if (type == 0) {
            // re[0] is the status and re[1] the total length. Status 0 means ready, 2 is handled
            // as having no records, and any other status shows a failure toast. A zero length with
            // status 0 or 2 shows a toast about having nothing to export.
            int[] re = mAnalysisService.receiveRecordExportStart(data);
            stopWaiting();
            sumLen = re[1];
            if (re[0] == 0) { //记录导出准备就绪
                Log.i("Bluetoothle ", "导出准备就绪，导出总长度：" + re[1]);

                if (re[1] == 0) {
                    KHToast.info("无可导出记录");
                }
            } else if (re[0] == 2) {
                if (re[1] == 0) {
                    KHToast.info("无记录");
                }
            } else {
                KHToast.error("记录导出失败");
            }

        } else if (type == 1) {
            int[] re;
            // Each in-progress packet is acknowledged by echoing its index re[0], using the
            // message format that matches the protocol version. The same index becomes the
            // numerator of the progress text, for example 12 of sumLen 40 shows 12/40.
            if (BlePile.getBleLoginInfo().getProtocolVersion()< 109){
                re = mAnalysisService.receiveRecordExportIng(data);
                mBLEService.sendMsg(mAnalysisService.sendRecordExportIng(re[0]));
            }else {
                re = mAnalysisService.receiveNewRecordExportIng(data);
                mBLEService.sendMsg(mAnalysisService.sendNewRecordExportIng(re[0]));
            }
            isEcporting = true;
            rateOfProgress.setVisibility(View.VISIBLE);
            rateOfProgress.setText("正在导出记录 " + re[0]+"/"+sumLen);
            tip.setVisibility(View.VISIBLE);
            rateOfProgress.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
        } else if (type == 2) {
            // The end packet is acknowledged, then isEcporting is cleared so back exits directly.
            // The progress text turns green with sumLen as the exported count.
            if (BlePile.getBleLoginInfo().getProtocolVersion()< 109){
                mAnalysisService.receiveRecordExportEnd(data);
                mBLEService.sendMsg(mAnalysisService.sendRecordExportEnd());
            }else {
                mAnalysisService.receiveNewRecordExportEnd(data);
                mBLEService.sendMsg(mAnalysisService.sendNewRecordExportEnd());
            }
            isEcporting = false;
            tip.setVisibility(View.GONE);
            rateOfProgress.setText("成功导出记录 " + sumLen);
            rateOfProgress.setTextColor(ContextCompat.getColor(mContext,R.color.text_green));
            stopWaiting();
        } else if (type == 3){
            // On type 3 the header request is sent at once, and no UI state changes.
            mBLEService.sendMsg(mAnalysisService.sendNewRecordExportHeader());
        }
    }

    @Override
    public void uploadGunStatus(byte[] data) {
        // The gun status code is turned into the charging and reservation flags that ExportRecords
        // checks before starting an export.
        BtRealDataVo btRealDataVo = mAnalysisService.receiveUploadGunData(data);
        BlePile.setPileCharging(BlePileConstants.isCharging(btRealDataVo.getGunStatus() + ""));
        BlePile.setPileOrderCharge(BlePileConstants.isOrdering(btRealDataVo.getGunStatus() + ""));
    }
}
