/*
 * Drives a charging-pile firmware update screen in two modes chosen by the "type" argument: "最新版"
 * shows the pile's current and newest versions, and "跨版本" lists firmware files cached under
 * filesDir/version. Versions are fetched through the presenter, which hands the bytes back to
 * savBinData; savBinData writes them to a file named after the version. The issue button or a list
 * tap then reads that file with readBin and sends a confirm packet, carrying the length and byte
 * sum, through OnClickCallBackListener. sendFileData is then called with a chunk index and length;
 * it slices that chunk from the cached bytes, sends it through the same listener and updates the
 * progress dialog. Meanwhile a main-thread countdown checks that the chunk index keeps moving.
 * Cancelling, a stalled index or the exit dialog clears the cached bytes and posts
 * START_MAIN_ACTIVITY on RxBus.
 */
package com.zallavia.pile.ble_pile_update.fragment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.http.entity.pileVersion;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.ble_pile_update.UpdateDialog;
import com.zallavia.pile.ble_pile_update.adapter.historyVersionAdapter;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PileUpdateFragment extends StatusFragment<PileUpdatePresenter> implements PileUpdateContract.View {

    @BindView(R.id.PileVersion)
    TextView PileVersion;
    @BindView(R.id.PileVersionNew)
    TextView PileVersionNew;
    @BindView(R.id.VersionName)
    EditText VersionName;

    @BindView(R.id.getNew)
    Button getNew;
    @BindView(R.id.toIssue)
    Button toIssue;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.versionList)
    RecyclerView versionList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.delAll)
    Button delAll;
    /**
     * File names of cached, unexpired firmware versions, rebuilt by each initList call and shared
     * with the adapter and its click handler by position.
     */
    List<pileVersion> Versions;
    historyVersionAdapter mAdapter;
    /**
     * "获取失败" is the sentinel for an unknown pile version; onResume, the refresh listener and
     * initList's duplicate check all compare against it or against the stored value.
     */
    String nowVersion = "获取失败";
    /**
     * Time of the last accepted list tap, used to drop taps that come within
     * Constants.MIN_CLICK_INTERVAL of it.
     */
    long ClickInterval = 0;
    UpdateDialog mUpdateDialog;
    /**
     * Checked by the list tap handler to refuse a second send; the cancel and exit paths reset it
     * to false.
     */
    public boolean isUpdateing = false;
    /**
     * Set from outside; when true, both the issue button and list taps refuse to start an update.
     */
    public boolean isPileCharging;
    public boolean isPileOrderCharge;
    @Override
    protected int getMainViewId() {
        return R.id.view_mian;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pile_update;
    }

    String pageType;
    String serialnum;
    String deviceType;
    @Override
    protected void init() {
        RxBus.get().register(this);
        // Arguments default to the latest-version mode and empty identifiers, so a missing bundle
        // key never yields null here; a missing bundle itself would still fail at getArguments().
        pageType = getArguments().getString("type", "最新版");
        serialnum = getArguments().getString("serialnum", "");
        deviceType = getArguments().getString("deviceType", "");
        Log.d("PileRatesFragment", "pageType: " + pageType);
        // Only one of the two layouts is made visible; any other type value leaves both at their
        // layout defaults.
        if(pageType.equals("最新版")){
            layout2.setVisibility(View.VISIBLE);
        }
        else if(pageType.equals("跨版本")){
            layout1.setVisibility(View.VISIBLE);
        }


        // The exit dialog is built once up front so the heartbeat tick can just show it later
        // without building UI from the timer callback.
        showExit();
        // Chunk bookkeeping starts fresh: lastLen 0 makes the first chunk's offset 0, and
        // lastIndex -1 differs from any real chunk index, so the first heartbeat tick cannot
        // report a stall.
        lastLen = 0;
        nowIndex = 0;
        lastIndex = -1;
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (pageType.equals("最新版")) {
                    // With no known version there is nothing to ask the server about, so the
                    // spinner is simply closed after 500 ms.
                    if(!nowVersion.equals("获取失败")){
                        PileVersion.setText("当前版本：" + nowVersion);
                        mPresenter.getNewVersion(serialnum, deviceType, nowVersion);
                    } else {
                        mRefreshLayout.finishRefresh(500);
                    }

                } else if (pageType.equals("跨版本")) {
                    initList();
                }
            }
        });
        // Only pull-to-refresh is used; load-more is turned off because the list is rebuilt whole
        // from the directory.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Safe to call at any time: it does nothing if the progress dialog was never created or is
     * already hidden.
     */
    public void dismissUpdateDialog(){
        if(mUpdateDialog!=null){
            if(mUpdateDialog.isShowing()){
                mUpdateDialog.dismiss();
            }
        }
    }
    SimpleDialog mCancelDialog;
    /**
     * Builds the non-cancellable progress dialog; its cancel control opens a second confirm dialog
     * instead of closing directly, and confirming there tears the update down the same way the
     * exit dialog does.
     */
    void initUpdateDialog(){
        mUpdateDialog = new UpdateDialog(getActivity(), new UpdateDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View view) {
                mCancelDialog = new Builder(getActivity(), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView textView) {
                        textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_title)));
                        textView.setText("取消升级将会退出本页面");
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                    }
                })
                        .setTitle("是否确认取消升级？")
                        .addCancelBtn("取消")
                        .addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView textView) {
                                textView.setText("确定");
                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                            }

                            @Override
                            public void onClick(SimpleDialog simpleDialog) {
                                // Dropping fileByte makes any later sendFileData call return at
                                // its guard, so chunks already requested are not sent after
                                // cancelling.
                                byteListClear(); //取消升级
                                isUpdateing = false;
                                mUpdateDialog.cancel();
                                RxBus.get().post("START_MAIN_ACTIVITY", "");
                            }
                        })
                        .setEnableBackKey(false)
                        .build();
                mCancelDialog.show();

            }
        });
        // Neither back nor an outside touch can close the dialog, so the only way out during an
        // update is the confirm path above.
        mUpdateDialog.setCancelable(false);
        mUpdateDialog.setCanceledOnTouchOutside(false);
        mUpdateDialog.show();
    }
    /**
     * Entry point for the pile's reported version. Null keeps the previous nowVersion and shows
     * failure texts. A real value is stored, and the newest version is requested only when both
     * the bound view and the presenter exist, since this can be called before the view is ready.
     */
    public void setNowVersion(String s) {
        if (s == null) {
            PileVersion.setText("当前版本：获取失败");
            PileVersionNew.setText("最新版本：无");
        } else {
            nowVersion = s;
            if (PileVersion != null)
                if (mPresenter != null) {
                    PileVersion.setText("当前版本：" + s);
                    mPresenter.getNewVersion(serialnum, deviceType, s);
                }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are read again on every resume so a changed bundle takes effect; deviceType is
        // not reread here.
        pageType = getArguments().getString("type", "最新版");
        serialnum = getArguments().getString("serialnum", "");
        if (pageType.equals("跨版本")) {
            initList();
        }
        // Each resume repeats the newest-version query when the pile version is already known, so
        // the button text reflects files saved while paused.
        if(!nowVersion.equals("获取失败")){
            PileVersion.setText("当前版本：" + nowVersion);
            mPresenter.getNewVersion(serialnum, deviceType, nowVersion);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        if (mHeartBeatTimeOut != null) {
            mHeartBeatTimeOut.cancel();

        }
        mHeartBeatTimeOut = null;
    }


    @OnClick(R.id.toIssue)
    public void toIssue() {
        // The button text doubles as state: "获取" means the version is not cached yet and must be
        // downloaded; any other text means the file exists and can be sent to the pile.
        if (toIssue.getText().toString().equals("获取")) {
            mPresenter.getNew2Version(serialnum, newVersion);
        } else {
            // Charging and reservation both block an update; the checks run before the screen is
            // kept on or the wait spinner starts.
            if (isPileCharging) {
                showToast(4, "充电中不可以操作");
                return;
            }
            if (isPileOrderCharge) {
                showToast(4, "预约中不可以操作");
                return;
            }
            // Keeping the screen on stops the device from sleeping while the chunk transfer runs.
            toIssue.setKeepScreenOn(true);
            startWaiting("读取升级文件中");
            readBin(newVersion);
        }


    }

    @OnClick(R.id.getNew)
    public void getNew() {
        // newVersion is overwritten here even when the input is empty, so the next issue-button
        // tap uses whatever was typed last.
        newVersion = VersionName.getText().toString();
        if (newVersion.length() == 0) {
            showToast("请输入版本号");
            return;
        }
        // A cached copy triggers a confirm dialog before downloading again; either way the
        // download result arrives later through savBinData.
        if(hasDownload(newVersion)){
            new Builder(getActivity(), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView textView) {
                    textView.setText("该版本已缓存，是否需要重新缓存");
                    textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));

                }
            })
                    .addCancelBtn("取消")
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView textView) {
                            textView.setText("确定");
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            mPresenter.getNew2Version(serialnum, newVersion);
                            simpleDialog.dismiss();
                        }
                    })
                    .setEnableBackKey(false)
                    .build().show();
        }else {
            mPresenter.getNew2Version(serialnum, newVersion);
        }



    }

    String newVersion;

    @Override
    public void initNewVersion(String s) {
        mRefreshLayout.finishRefresh(500);
        newVersion = s;
        if (s == null) {
            PileVersionNew.setText("最新版本：无");
        } else {
            toIssue.setVisibility(View.VISIBLE);
            PileVersionNew.setText("最新版本：" + s);
            if(hasDownload(newVersion)){
                toIssue.setText("下发");

            }else {
                toIssue.setText("获取");

            }
        }
    }

    /**
     * Exact file-name match in filesDir/version; a missing directory makes listFiles return null,
     * so the result is false rather than an error.
     */
    boolean hasDownload(String s){
        File[] files;
        File dir = new File(getActivity().getFilesDir().getPath() + "/version");
        files = dir.listFiles();
        boolean result = false;
        if (files != null && files.length != 0) {
            for (File f : files) {
                if (f.getName().equals(s)) {
                    result = true;
                }
            }
        }
        return result;

    }
    OnClickCallBackListener onClickCallBackListener;

    public void setOnClickCallBackListener(OnClickCallBackListener listener) {
        this.onClickCallBackListener = listener;
    }

    /**
     * Implemented by the host that owns the Bluetooth link: OnCallBack receives each encoded
     * packet (confirm and data chunks) to transmit, and the host must register it before readBin
     * or sendFileData runs.
     */
    public interface OnClickCallBackListener {
        void OnClickCallBack(View view, Object object);

        void OnCallBack(byte[] bytes);

    }

    /**
     * Raw bytes from the pile are handed straight to the presenter, which parses them and calls
     * back into this view.
     */
    public void receiveData(byte[] data) {
        mPresenter.receiveData(data);
    }

    @Override
    public void savBinData(String version, byte[] bytes) {
        File dir = new File(getActivity().getFilesDir().getPath() + "/version");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File bufferFile = new File(dir.getPath() + "/" + version);
        boolean saved = false;
        try (FileOutputStream fos = new FileOutputStream(bufferFile)) {
            fos.write(bytes);
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!saved) {
            bufferFile.delete();
            stopWaiting();
            showToast("保存失败");
            return;
        }
        // The success dialog is shown only when the write succeeded.
        stopWaiting();
        showAlertNoCancelBtn("温馨提示", new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView textView) {
                textView.setText("保存成功，升级文件24小时内有效");
                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.library.R.dimen.grid_15)));
                textView.setTextColor(ContextCompat.getColor(mContext, com.zallavia.library.R.color.main_text_color));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView textView) {
                textView.setText("确定");
                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.library.R.dimen.grid_15)));
                textView.setTextColor(ContextCompat.getColor(mContext, com.zallavia.library.R.color.main_text_color));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
            }
        });
        // Refreshes the mode's own view of the cache: the latest-version page flips the button
        // between "获取" and "下发", and the cross-version page reloads its list.
        if (pageType.equals("最新版")) {
            if(hasDownload(newVersion)){
                toIssue.setText("下发");

            }else {
                toIssue.setText("获取");

            }
        } else {
            initList();
        }
    }

    /**
     * Lists cached firmware and expires it. Files last modified more than one day before now
     * (Calendar minus one DAY_OF_YEAR) are deleted, and the rest become list entries named after
     * the file. For example, a file saved 25 hours ago is removed, while one saved 23 hours ago is
     * listed. An empty or missing directory clears the adapter and disables delete-all.
     */
    public void initList() {
        File[] files;
        File dir = new File(getActivity().getFilesDir().getPath() + "/version");
        files = dir.listFiles();
        if (files != null && files.length != 0) {
            Versions = new ArrayList<pileVersion>();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            long oneDayAgo = calendar.getTimeInMillis();
            for (File f : files) {
                if (f.lastModified() < oneDayAgo) {
                    if (f.delete()) {
                        System.out.println("已删除文件: " + f.getName());
                    } else {
                        System.out.println("无法删除文件: " + f.getName());
                    }
                } else {
                    pileVersion tmpVersion = new pileVersion();
                    tmpVersion.setSoftwareVersion(f.getName());
                    Versions.add(tmpVersion);
                }
            }
            // The delete-all listener is attached only when at least one unexpired file remains;
            // with every file expired the button is disabled.
            if(Versions.size()>0){
                delAll.setEnabled(true);
                delAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        new Builder(getActivity(), new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView textView) {
                                textView.setText("是否清除所有升级包？");
                                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));

                            }
                        })
                                .addCancelBtn("取消")
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView textView) {
                                        textView.setText("确定");
                                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog simpleDialog) {
                                        // The directory is listed again at click time, so files
                                        // saved after initList ran are deleted too; subdirectories
                                        // are skipped by the isFile check.
                                        File[] fileList = dir.listFiles();
                                        for (File file : fileList) {
                                            if (file.isFile()) {
                                                file.delete();
                                            }
                                        }
                                        KHToast.success("删除成功");
                                        // Re-running initList after deleting lands in its
                                        // empty-directory branch, which clears the adapter and
                                        // disables this button.
                                        initList();
                                        simpleDialog.dismiss();
                                    }
                                })
                                .setEnableBackKey(false)
                                .build().show();
                    }
                });
            }else {
                delAll.setEnabled(false);
            }
            // The adapter and its tap handler are created once; later calls only swap in the new
            // list, and the handler reads the field Versions so it always sees the latest list.
            if (mAdapter == null) {
                mAdapter = new historyVersionAdapter(Versions);
                mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL)
                        return;
                    if (isPileCharging) {
                        showToast(4, "充电中不可以操作");
                        return;
                    }
                    if (isPileOrderCharge) {
                        showToast(4, "预约中不可以操作");
                        return;
                    }
                    // The debounce time is recorded only after the charging and reservation checks
                    // pass, so a refused tap does not delay the next attempt.
                    ClickInterval = System.currentTimeMillis();
                    // Sending the version the pile already runs is refused; this compares file
                    // names with the reported version string.
                    if (nowVersion != null && Versions.get(position).getSoftwareVersion().equals(nowVersion)) {
                        KHToast.info("该版本与桩当前版本一致，请勿重复下发");
                        return;
                    }
                    if(isUpdateing){
                        KHToast.info("请勿重复操作");
                        return;
                    }
                    view.setKeepScreenOn(true);
                    newVersion = Versions.get(position).getSoftwareVersion();
                    startWaiting("读取升级文件中");

                    readBin(newVersion);
                });
                versionList.setLayoutManager(new LinearLayoutManager(getActivity()));
                // 如果确定rcv高度不变，通过该方法优化，提升性能
                versionList.setHasFixedSize(true);
                versionList.setFocusable(true);
                versionList.setAdapter(mAdapter);
            } else {

                mAdapter.setNewData(Versions);
            }
            mRefreshLayout.finishRefresh(500);
        } else {
            if (mAdapter != null) {
                mAdapter.setNewData(null);
            }
            mRefreshLayout.finishRefresh(500);
            delAll.setEnabled(false);
        }
    }

    int fileLen;
    byte[] fileByte;
    int sumCheck;

    /**
     * Loads the whole cached file into fileByte for chunk slicing and sums its bytes. fileLen
     * comes from available(), which for a local file stream is the bytes left to read. With an
     * empty file the zero-length read returns 0, so the loop ends with sumCheck 0.
     */
    void readBin(String name) {

        FileInputStream inputStream = null;
        try {
            long time = System.currentTimeMillis();
            File dir = new File(getActivity().getFilesDir().getPath() + "/version");
            File bufferFile = new File(dir.getPath() + "/" + name);
            inputStream = new FileInputStream(bufferFile);
            fileLen = inputStream.available();
            fileByte = new byte[fileLen];
            sumCheck = 0;
            while (inputStream.read(fileByte) > 0) {
                // makeChecksum sums the whole array after the read; a second read at end of file
                // returns -1 and ends the loop.
                sumCheck += makeChecksum(fileByte);
            }
            inputStream.close();
            Log.d("Bluetoothle", "fileLen: " + fileLen + "sumCheck:" + sumCheck);
            // The confirm packet carries fileLen and sumCheck; startUpdateTime is taken after
            // sending so byteListClear's log measures the transfer itself.
            onClickCallBackListener.OnCallBack(new AnalysisService().sendConfirmUpdate(fileLen, sumCheck));
            Log.d("Bluetoothle", "fileLen: 使用readBin1 耗时:" + ((System.currentTimeMillis() - time) / Constants.MILLISECOND) + "s");
            startUpdateTime = System.currentTimeMillis();
        } catch (FileNotFoundException e) {
            Log.e("Bluetoothle", "FileNotFoundException " + e.getMessage());
            // On any read failure the spinner is stopped and nothing is sent, so fileByte may hold
            // an unfilled array but no confirm goes out.
            stopWaiting();
            showToast("读取升级文件失败");
        } catch (IOException e) {
            Log.e("Bluetoothle", "IOException " + e.getMessage());
            stopWaiting();
            showToast("读取升级文件失败");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    long startUpdateTime;

    /**
     * Sum of bytes read as unsigned 0 to 255, in int arithmetic; e.g. bytes 0xFF and 0x01 give 255
     * + 1 = 256 rather than -1 + 1 = 0.
     */
    int makeChecksum(byte[] data) {

        int csum = 0;
        for (byte aData : data) {
            int k = aData & 0xFF;
            csum += k;
        }

        return csum;

    }

    /**
     * Reads the whole file in 1 KB steps into memory and logs it as a space-separated hex dump at
     * verbose level; returns null on a missing file or read error.
     */
    public byte[] read(File file) {
        try {
            FileInputStream fis;
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] resource = new byte[1024];
            int readNum;
            while ((readNum = fis.read(resource)) != -1) {
                bos.write(resource, 0, readNum);
            }
            fis.close();
            bos.close();
            StringBuilder sb = new StringBuilder();

            for (Byte b : bos.toByteArray()) {
                // Formatting a Byte with %02X treats negatives as unsigned, so -1 prints as "FF "
                // and 10 as "0A ".
                sb.append(String.format("%02X ", b));
            }
            Log.v("Bluetoothle read：", sb.toString());
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as read, but for the bundled asset. The asset stream is closed when done.
     */
    public byte[] readAsset() {
        // The asset stream is opened inside try-with-resources; a missing asset or read error
        // returns null after printing the trace.
        try (InputStream fis = getActivity().getAssets().open("EVA_App.bin")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] resource = new byte[1024];
            int readNum;
            while ((readNum = fis.read(resource)) != -1) {
                bos.write(resource, 0, readNum);
            }
            bos.close();
            StringBuilder sb = new StringBuilder();
            for (Byte b : bos.toByteArray()) {
                sb.append(String.format("%02X ", b));
            }
            Log.v("Bluetoothle readAsset：", sb.toString());
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * lastLen is the length of the previous chunk and sets the stride for the next offset;
     * nowIndex is the latest chunk index sent and lastIndex the one seen at the previous heartbeat
     * tick.
     */
    int lastLen = 0;
    int nowIndex = 0;
    int lastIndex = -1;

    // 按包序号截取升级文件数据发送，并启动心跳超时检测
    public void sendFileData(int FlashSN, int len) {
        // Calls with no loaded file, a negative index or length, or an index times length past the
        // end are ignored; after byteListClear, fileByte is null, so every further call stops
        // here.
        if (fileByte==null||fileByte.length==0||FlashSN < 0||len < 0||FlashSN*len>fileByte.length) {
            return;
        }
        // The actual offset uses the previous chunk's length, so it is checked again in long
        // arithmetic before copying.
        if ((long) FlashSN * lastLen + len > fileByte.length) {
            return;
        }
        // Example: with 128-byte chunks, index 3 starts at 3 × 128 = 384. A final 50-byte chunk at
        // index 10 still starts at 10 × 128 = 1280, because lastLen is 128 until this call ends.
        // On the very first call lastLen is 0, so the offset is 0 whatever the index.
        int srcPos = FlashSN * lastLen;
        nowIndex = FlashSN;
        // Progress is the end of this chunk over the file length in percent; for fileLen 1330, the
        // chunk at 1280 with 50 bytes gives (1330 / 1330) × 100 = 100.
        double f = ((double) (srcPos+len) / (double) fileLen)*100;
        // The progress dialog is created lazily on the first chunk, and later calls bring it back
        // only while the cancel confirmation is not showing.
        if(mUpdateDialog == null){
            initUpdateDialog();
        }
        if(!mUpdateDialog.isShowing()){
            //取消弹窗未显示时才重新显示升级弹窗
            if(!(mCancelDialog!=null&&mCancelDialog.isShowing()))
            mUpdateDialog.show();
        }
        mUpdateDialog.setProgress(f,100.0);
        byte[] bytes = new byte[len];
        System.arraycopy(fileByte, srcPos, bytes, 0, len);
        Log.d("Bluetoothle 升级", "srcPos: " + srcPos + "  len:" + len+" fileByte.length:"+fileByte.length);
        onClickCallBackListener.OnCallBack(new AnalysisService().sendUpdateData(FlashSN, bytes));
        // Stored after sending so the next call's offset is computed from this chunk's length.
        lastLen = len;
        // The watchdog is created once per transfer and posted to the main looper because timer
        // and dialog work need that thread. It runs for 300 units of Constants.MILLISECOND with a
        // tick every 10 units, the constant the logs use to turn milliseconds into seconds.
        if (mHeartBeatTimeOut == null) {
            Handler mainLooper = new Handler(Looper.getMainLooper());
            mainLooper.post(new Runnable() {
                @Override
                public void run() {
                    mHeartBeatTimeOut = CountDownTimerUtils.getCountDownTimer();
                    int millisInFuture = Constants.MILLISECOND *60*5;
                    int countDownInterval = Constants.MILLISECOND*10;
                    mHeartBeatTimeOut.setMillisInFuture(millisInFuture).setCountDownInterval(countDownInterval)
                            .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    Log.i("心跳", "心跳监听" + "  lastIndex:" + lastIndex + " nowIndex:" + nowIndex);
                                    // If no new chunk index arrived between two ticks, the
                                    // transfer counts as stalled: the watchdog stops and the exit
                                    // dialog appears. Otherwise the current index is remembered
                                    // for the next tick.
                                    if (lastIndex == nowIndex) {
                                        mHeartBeatTimeOut.cancel();
                                        showExitDialog();
                                    } else {
                                        lastIndex = nowIndex;
                                    }
                                }
                            }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            Log.i("心跳", "不再心跳监听");

                        }
                    }).start();
                }
            });
        }

    }

    CountDownTimerUtils mHeartBeatTimeOut;

    /**
     * Stops the watchdog and clears the field so the next sendFileData call starts a fresh one.
     */
    public void cancelTimeOut(){
        if (mHeartBeatTimeOut != null) {
            mHeartBeatTimeOut.cancel();
        }
        mHeartBeatTimeOut = null;
    }
    /**
     * Ends a transfer: logs its duration from startUpdateTime, drops the file bytes so further
     * chunk requests are ignored, stops the watchdog and clears the busy flag.
     */
    public void byteListClear() {

        Log.d("Bluetoothle", "fileLen: 升级耗时:" + ((System.currentTimeMillis() - startUpdateTime) / Constants.MILLISECOND) + "s");
        fileByte = null;

        if (mHeartBeatTimeOut != null) {
            mHeartBeatTimeOut.cancel();
        }
        mHeartBeatTimeOut = null;
        isUpdateing = false;
    }
    SimpleDialog exitDialog;
    /**
     * Shows the prebuilt failure dialog only if it exists and is not already visible, so repeated
     * stall ticks cannot stack it.
     */
    public void showExitDialog(){
        if(exitDialog!=null&&!exitDialog.isShowing())
            exitDialog.show();

    }
    /**
     * The failure dialog has no cancel button and ignores the back key, so its only action is the
     * exit path, which tears down the transfer and posts START_MAIN_ACTIVITY on RxBus.
     */
    void showExit(){
        exitDialog = new Builder(getActivity(), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView textView) {
                textView.setText("升级失败,退出后重新连接再次尝试");
            }
        })
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView textView) {
                        textView.setText("退出");
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        byteListClear(); //取消升级
                        isUpdateing = false;
                        mUpdateDialog.cancel();
                        RxBus.get().post("START_MAIN_ACTIVITY", "");
                    }
                })
                .setTitle("升级失败")
                .setEnableBackKey(false).build();

    }
}
