/*
 * Runs a charging pile's firmware upgrade over Bluetooth. It shows the pile's current and newest
 * version, caches downloaded packages as files named by version under the app's files/version
 * folder, and streams a chosen package to the pile in indexed packets. The presenter delivers
 * versions and downloaded bytes through initNewVersion and savBinData. readBin loads a cached file
 * into fileByte and sends a confirm frame with its length and byte sum through
 * onClickCallBackListener. sendFileData then slices fileByte by packet index, drives the progress
 * dialog and arms a watchdog that aborts when the index stops advancing, and byteListClear ends
 * the session by dropping the buffer and timer.
 */
package com.zallavia.ble.pile.operations.update.fragment;

import android.content.res.AssetManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.operations.update.UpdateDialog;
import com.zallavia.ble.pile.operations.update.adapter.historyVersionAdapter;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.DaggerUtils;
import com.zallavia.data.http.entity.pileVersion;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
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

    /**
     * Matches names only: a version counts as cached when an entry with exactly that name is in
     * the version folder, and a missing or empty folder gives false. File age is not checked here,
     * so an expired file still counts until initList deletes it.
     */
    boolean hasDownload(String ver) {
        File dir = new File(getActivity().getFilesDir().getPath() + "/version");
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File entry : files) {
                if (entry.getName().equals(ver)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * ButterKnife fills these view fields from fragment_pile_update; they stay null until the view
     * is bound, which is why setNowVersion checks PileVersion before using it.
     */
    @BindView(R.id.PileVersion)
    TextView PileVersion;
    @BindView(R.id.PileVersionNew)
    TextView PileVersionNew;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.toIssue)
    Button toIssue;
    @BindView(R.id.VersionName)
    EditText VersionName;
    @BindView(R.id.getNew)
    Button getNew;
    @BindView(R.id.delAll)
    Button delAll;
    @BindView(R.id.versionList)
    RecyclerView versionList;
    /**
     * layout1 is made visible for the "跨版本" page type and layout2 for "最新版"; init shows only one
     * of them.
     */
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    RelativeLayout layout2;

    /**
     * Created once by the first initList call that finds files; later calls only swap its data.
     */
    historyVersionAdapter mAdapter;
    /**
     * Target version, set by initNewVersion, getNew or a list click and read by toIssue, readBin
     * and savBinData.
     */
    String newVersion;
    /**
     * The sentinel "获取失败" means the pile's current version is unknown, and refresh and onResume
     * skip the server query while it holds.
     */
    String nowVersion = "获取失败";
    List<pileVersion> Versions;
    /**
     * Time of the last list click that passed the debounce, charging and reservation checks.
     */
    long ClickInterval = 0;
    String serialnum;
    UpdateDialog mUpdateDialog;
    SimpleDialog mCancelDialog;
    CountDownTimerUtils mHeartBeatTimeOut;
    /**
     * Length of the previously sent packet, used as the stride for the next offset; 0 before the
     * first packet, so packet 0 always starts at offset 0.
     */
    int lastLen = 0;
    /**
     * Index most recently sent, compared by the watchdog at each tick.
     */
    int nowIndex = 0;
    /**
     * Index the watchdog saw at its previous tick; -1 makes the first tick after packet 0 record
     * progress instead of aborting.
     */
    int lastIndex = -1;
    SimpleDialog exitDialog;
    String pageType;

    @Override
    protected int getMainViewId() {
        return R.id.view_mian;
    }

    @Override
    protected void init() {
        // Paired with unregister in onDestroy.
        RxBus.get().register(this);

        // Missing arguments fall back to the "最新版" page and an empty serial number.
        pageType = getArguments().getString("type", "最新版");
        serialnum = getArguments().getString("serialnum", "");
        Log.d("PileRatesFragment", "pageType: " + pageType);

        if (pageType.equals("最新版")) {
            layout2.setVisibility(View.VISIBLE);
        } else if (pageType.equals("跨版本")) {
            layout1.setVisibility(View.VISIBLE);
        }

        // Builds the failure dialog up front so showExitDialog only has to show it.
        showExit();
        // Resets the packet counters so an earlier session cannot skew offsets or the watchdog.
        lastLen = 0;
        nowIndex = 0;
        lastIndex = -1;

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh asks the server again on the latest-version page, or rebuilds
                // the cached list (which also purges stale files) on the cross-version page.
                if (pageType.equals("最新版")) {
                    if (!nowVersion.equals("获取失败")) {
                        PileVersion.setText("当前版本：" + nowVersion);
                        mPresenter.getNewVersion(serialnum, nowVersion);
                    } else {
                        // With no known current version there is nothing to query, so the spinner
                        // just closes after a 500 ms delay.
                        mRefreshLayout.finishRefresh(500);
                    }
                } else if (pageType.equals("跨版本")) {
                    initList();
                }


            }
        });

        // The list is always shown whole, so load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);


    }

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pile_update;
    }


    OnClickCallBackListener onClickCallBackListener;
    /**
     * Whole package held for the transfer; byteListClear sets it to null, after which sendFileData
     * returns at its first guard.
     */
    byte[] fileByte;
    /**
     * Package size, sent in the confirm frame and used as the denominator of the progress
     * percentage.
     */
    int fileLen;
    /**
     * Sum of the package's unsigned byte values, sent with fileLen in the confirm frame.
     */
    int sumCheck;
    /**
     * Read by list clicks to refuse a second transfer; the session-ending paths set it back to
     * false.
     */
    public boolean isUpdateing = false;
    /**
     * Row view that had keep-screen-on set, kept so readBinFailed can clear it again.
     */
    View keepScreenView;

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissUpdateDialog() {
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
    }

    void initUpdateDialog() {
        // A click on the progress dialog does not stop the transfer by itself; it opens a
        // confirmation, and only that confirmation's action ends the session.
        mUpdateDialog = new UpdateDialog(getActivity(), new UpdateDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View v) {
                mCancelDialog = new Builder(getActivity(), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView khRoundTextView) {
                        khRoundTextView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_title)));
                        khRoundTextView.setText("取消升级将会退出本页面");
                        khRoundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        khRoundTextView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                    }
                }).setTitle("是否确认取消升级？")
                        .addCancelBtn("取消")
                        .addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView view) {
                                view.setText("确定");
                                view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                // Clearing the buffer first makes any packet request arriving
                                // after the cancel fall through sendFileData's null check.
                                byteListClear();
                                isUpdateing = false;
                                mUpdateDialog.cancel();
                                // Posts the START_MAIN_ACTIVITY tag on RxBus, leaving this page as
                                // the confirmation text warns.
                                RxBus.get().post("START_MAIN_ACTIVITY", "");
                            }
                        }).setEnableBackKey(false).build();

                mCancelDialog.show();
            }
        });
        // With back key and outside touches disabled, the dialog can only be left through its
        // click handler or by code.
        mUpdateDialog.setCancelable(false);
        mUpdateDialog.setCanceledOnTouchOutside(false);
        mUpdateDialog.show();

    }


    /**
     * A null version shows the failure texts and keeps nowVersion unchanged.
     */
    public void setNowVersion(String version) {
        if (version == null) {
            PileVersion.setText("当前版本：获取失败");
            PileVersionNew.setText("最新版本：无");
        } else {
            nowVersion = version;
            // nowVersion is stored before this check, so a call that comes before the view or
            // presenter is ready is still picked up later by onResume or a refresh.
            if (PileVersion != null && mPresenter != null) {
                PileVersion.setText("当前版本：" + version);
                mPresenter.getNewVersion(serialnum, version);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reads the arguments again so each return to the page uses the current type and serial
        // number.
        pageType = getArguments().getString("type", "最新版");
        serialnum = getArguments().getString("serialnum", "");

        if (pageType.equals("跨版本")) {
            initList();
        }

        // Queries the newest version only once the current one is known.
        if (!nowVersion.equals("获取失败")) {
            PileVersion.setText("当前版本：" + nowVersion);
            mPresenter.getNewVersion(serialnum, nowVersion);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Stops the watchdog so its ticks cannot touch dialogs after the fragment is gone.
        if (mHeartBeatTimeOut != null) {
            mHeartBeatTimeOut.cancel();
        }
        mHeartBeatTimeOut = null;
    }

    @OnClick(R.id.toIssue)
    public void toIssue() {
        // The button label is the mode: "获取" is set by initNewVersion when the package is not
        // cached, so the presenter downloads it; any other label means it is cached and can be
        // sent.
        if (toIssue.getText().toString().equals("获取")) {
            mPresenter.getNew2Version(serialnum, newVersion);

        } else {
            // Transfers are refused while the pile is charging or holds a reservation.
            if (BlePile.isPileCharging()) {
                showToast(4, "充电中不可以操作");
                return;

            }
            if (BlePile.isPileOrderCharge()) {
                showToast(4, "预约中不可以操作");
                return;
            }

            // Keeps the screen on through reading and transfer; readBinFailed turns it off again.
            toIssue.setKeepScreenOn(true);
            startWaiting("读取升级文件中");
            readBin(newVersion);
        }
    }

    @OnClick(R.id.getNew)
    public void getNew() {
        // Manual version entry on the cross-version page; an empty field only shows a toast.
        newVersion = VersionName.getText().toString();
        if (newVersion.length() == 0) {
            showToast("请输入版本号");
        } else {
            // An already cached version is downloaded again only after confirmation, and the new
            // download overwrites the file of that name.
            if (hasDownload(newVersion)) {
                new Builder(getActivity(), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView khRoundTextView) {
                        khRoundTextView.setText("该版本已缓存，是否需要重新缓存");
                        khRoundTextView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        khRoundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    }
                }).addCancelBtn("取消")
                        .addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView view) {
                                view.setText("确定");
                                view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));

                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                mPresenter.getNew2Version(serialnum, newVersion);
                                dialog.dismiss();

                            }
                        }).setEnableBackKey(false).build().show();
            } else {
                // Not cached yet, so the download starts without asking.
                mPresenter.getNew2Version(serialnum, newVersion);
            }
        }
    }

    @Override
    public void initNewVersion(String version) {
        // Closes any refresh spinner whether or not a version came back.
        mRefreshLayout.finishRefresh(500);
        newVersion = version;
        // A null version means no newer version is offered, and the issue button keeps its earlier
        // state.
        if (version == null) {
            PileVersionNew.setText("最新版本：无");
        } else {
            toIssue.setVisibility(View.VISIBLE);
            PileVersionNew.setText("最新版本：" + version);
            // Picks the label that toIssue later reads to decide between downloading and sending.
            if (hasDownload(version)) {
                toIssue.setText("下发");
            } else {
                toIssue.setText("获取");
            }
        }


    }

    public void setOnClickCallBackListener(OnClickCallBackListener listener) {
        this.onClickCallBackListener = listener;
    }


    /**
     * Hands raw bytes received from the pile to the presenter, which parses them.
     */
    public void receiveData(byte[] bytes) {
        mPresenter.receiveData(bytes);
    }

    @Override
    public void savBinData(String version, byte[] bytes) {
        // 创建存储文件位置
        File dir = new File(getActivity().getFilesDir().getPath() + "/version");
        // Creates only the last folder level, since the app's files directory already exists.
        if (!dir.exists()) {
            dir.mkdir();
        }

        try {
            // versionFile throws for names outside the directory. The file is then not written,
            // and the success dialog below is not shown.
            File currentFile = versionFile(dir, version);
            try (FileOutputStream fos = new FileOutputStream(currentFile)) {//参数表示将数据输出到currentFile指向的文件上
                // 将bytes的内容写到文件
                fos.write(bytes);
            } catch (IOException e) {
                // A partly written package must not count as cached.
                currentFile.delete();
                throw e;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            stopWaiting();
            showToast("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            stopWaiting();
            showToast("保存失败");
            return;
        }
        // Reached only after a complete write, so the success dialog matches a usable cached file.
        stopWaiting();
        showAlertNoCancelBtn("温馨提示", new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView khRoundTextView) {
                khRoundTextView.setText("保存成功，升级文件24小时内有效");
                khRoundTextView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.library.R.dimen.grid_15)));
                khRoundTextView.setTextColor(ContextCompat.getColor(mContext, com.zallavia.library.R.color.main_text_color));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView view) {
                view.setText("确定");
                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.library.R.dimen.grid_15)));
                view.setTextColor(ContextCompat.getColor(mContext, com.zallavia.library.R.color.main_text_color));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
            }
        });
        // Updates the UI for the page type: the latest-version page relabels the button through
        // hasDownload, the cross-version page reloads its list.
        if (pageType.equals("最新版")) {
            if (hasDownload(newVersion)) {
                toIssue.setText("下发");
            } else {
                toIssue.setText("获取");
            }

        } else {
            initList();
        }


    }

    /**
     * Rebuilds the cached-version list from the version folder, deleting entries older than one
     * day and listing the rest by file name. It also rewires the delete-all button and, on an
     * empty or missing folder, clears the list and disables that button; every path closes the
     * refresh spinner.
     */
    public void initList() {
        File dir = new File(getActivity().getFilesDir().getPath() + "/version");
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            Versions = new ArrayList<>();

            // The cutoff is one calendar day back: run at 10:00, it is 10:00 the previous day, so
            // a file last modified at 09:59 that day is deleted and one from 10:01 stays listed.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            long twentyFourHoursAgo = calendar.getTimeInMillis();

            for (File file : files) {
                long lastModified = file.lastModified();
                if (lastModified < twentyFourHoursAgo) {
                    // 删除24小时前修改的文件
                    if (file.delete()) {
                        System.out.println("已删除文件: " + file.getName());
                    } else {
                        System.out.println("无法删除文件: " + file.getName());
                    }
                } else {
                    // Entries carry only the software version name taken from the file name.
                    pileVersion pVersion = new pileVersion();
                    pVersion.setSoftwareVersion(file.getName());
                    Versions.add(pVersion);
                }

            }

            if (Versions.size() > 0) {
                delAll.setEnabled(true);
                // The listener is replaced on each call and captures this call's folder.
                delAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Builder(getActivity(), new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView khRoundTextView) {
                                khRoundTextView.setText("是否清除所有升级包？");
                                khRoundTextView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                                khRoundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));


                            }
                        }).addCancelBtn("取消")
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView view) {
                                        view.setText("确定");
                                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));

                                    }

                                    @Override
                                    public void onClick(SimpleDialog dialog) {
                                        // Deletes plain files only, then initList rebuilds the
                                        // list, which disables the button once nothing is left.
                                        for (File file : dir.listFiles()) {
                                            if (file.isFile()) {
                                                file.delete();
                                            }
                                        }
                                        KHToast.success("删除成功");
                                        initList();
                                        dialog.dismiss();

                                    }
                                }).setEnableBackKey(false).build().show();
                    }
                });
            } else {
                delAll.setEnabled(false);
            }

            if (mAdapter == null) {
                mAdapter = new historyVersionAdapter(Versions);
                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        // Debounce comes first, and the timestamp is stamped only after the
                        // charging and reservation checks pass, so a refused click does not open a
                        // new debounce window.
                        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
                            return;
                        }
                        if (BlePile.isPileCharging()) {
                            showToast(4, "充电中不可以操作");
                            return;

                        }
                        if (BlePile.isPileOrderCharge()) {
                            showToast(4, "预约中不可以操作");
                            return;
                        }
                        ClickInterval = System.currentTimeMillis();
                        // Sending the version the pile already runs is refused.
                        if (nowVersion != null && Versions.get(position).getSoftwareVersion().equals(nowVersion)) {
                            KHToast.info("该版本与桩当前版本一致，请勿重复下发");
                            return;
                        }

                        if (isUpdateing) {
                            KHToast.info("请勿重复操作");
                        } else {
                            // The row keeps the screen on, and keepScreenView remembers it so a
                            // failed read can clear the flag.
                            view.setKeepScreenOn(true);
                            keepScreenView = view;
                            newVersion = Versions.get(position).getSoftwareVersion();
                            startWaiting("读取升级文件中");
                            readBin(newVersion);
                        }


                    }
                });
                versionList.setLayoutManager(new LinearLayoutManager(getActivity()));
                versionList.setHasFixedSize(true);
                versionList.setFocusable(true);
                versionList.setAdapter(mAdapter);
            } else {
                // Reuses the existing adapter and only swaps in the fresh list.
                mAdapter.setNewData(Versions);
            }
            mRefreshLayout.finishRefresh(500);

        } else {
            // 文件夹为空或不存在
            if (mAdapter != null) {
                // Empties the shown list when the folder has no entries left.
                mAdapter.setNewData(null);
            }
            mRefreshLayout.finishRefresh(500);
            delAll.setEnabled(false);
        }
    }


    /**
     * Loads the cached package into fileByte with one buffer sized by available(), sums its bytes
     * and sends the confirm frame with length and sum. Any open or read failure goes to
     * readBinFailed, so the UI leaves its waiting state.
     */
    void readBin(String version) {
        FileInputStream inputStream = null;
        try {
            long startTime = System.currentTimeMillis();

            //读取文件
            File dir = new File(getActivity().getFilesDir().getPath() + "/version");

            // versionFile rejects names that resolve outside the version folder, and that
            // IOException reaches readBinFailed as well.
            File currentFile = versionFile(dir, version);
            inputStream = new FileInputStream(currentFile);


            fileLen = inputStream.available();
            fileByte = new byte[fileLen];
            sumCheck = 0;


            // After each read the checksum of the buffer is added to sumCheck.
            while (inputStream.read(fileByte) > 0) {
                sumCheck += makeChecksum(fileByte);
            }

            inputStream.close();

            Log.d("Bluetoothle", "fileLen: " + fileLen + "sumCheck:" + sumCheck);
            // onClickCallBackListener must be set through setOnClickCallBackListener before this
            // runs, since the frame is handed straight to it.
            onClickCallBackListener.OnCallBack(new AnalysisService().sendConfirmUpdate(fileLen, sumCheck));

            long endTime = System.currentTimeMillis();
            Log.d("Bluetoothle", "fileLen: 使用readBin1 耗时:" + (endTime - startTime) / Constants.MILLISECOND + "s");
            // Start of the transfer, which byteListClear later uses to log the elapsed time.
            startUpdateTime = System.currentTimeMillis();


        } catch (FileNotFoundException e) {
            // Both failure kinds are logged and then handled the same way.
            Log.e("Bluetoothle", "FileNotFoundException " + e.getMessage());
            readBinFailed();
        } catch (IOException e) {
            Log.e("Bluetoothle", "IOException " + e.getMessage());
            readBinFailed();
        } finally {
            // The stream is also closed here so an exception thrown midway does not leave it open.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Undoes what toIssue and the list click set up: waiting indicator and keep-screen flags on
     * the button and row.
     */
    private void readBinFailed() {
        stopWaiting();
        toIssue.setKeepScreenOn(false);
        if (keepScreenView != null) keepScreenView.setKeepScreenOn(false);
        showToast("读取升级文件失败");
    }

    /**
     * Resolves the version name inside the folder and compares canonical paths, so a name such as
     * "../x", which resolves to the folder's parent, fails the prefix test and throws. The
     * trailing separator in the base keeps a sibling folder whose name merely begins with
     * "version" from passing.
     */
    private File versionFile(File dir, String version) throws IOException {
        File file = new File(dir.getPath() + "/" + version);
        String base = dir.getCanonicalPath() + File.separator;
        if (version == null || !file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid version file: " + version);
        }
        return file;
    }

    /**
     * Plain int sum of unsigned byte values; the mask makes 0xFF count 255 instead of -1, so
     * {0x01, 0xFF} gives 256 rather than 0.
     */
    int makeChecksum(byte[] data) {
        int cs = 0;
        for (byte b : data) {
            cs += b & 0xff;
        }
        return cs;
    }

    /**
     * Reads the whole file through a 1 KB buffer, logs it as hex and returns the bytes, or null if
     * it cannot be opened or read.
     */
    public byte[] read(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;
            // read returns -1 only at end of stream, so a short read just writes fewer bytes and
            // continues.
            while ((len = fis.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            fis.close();
            bos.close();

            StringBuilder builder = new StringBuilder();
            for (byte byteChar : bos.toByteArray()) {
                // For a Byte argument %02X prints the unsigned value, so bytes 0x0A and -1 log as
                // "0A FF ".
                builder.append(String.format("%02X ", byteChar));
            }
            Log.v("Bluetoothle read：", builder.toString());
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same load-and-log routine as read, but for the EVA_App.bin file bundled in the app's assets.
     */
    public byte[] readAsset() {
        try {
            //1. 获取资源
            AssetManager am = getActivity().getAssets();
            //2. 获取输入流
            InputStream is = am.open("EVA_App.bin");
            //3. 获取输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = is.read(b)) != -1) {
                //4. 将读取的内容写到管道
                baos.write(b, 0, len);

            }
            is.close();
            baos.close();
            StringBuilder builder = new StringBuilder();
            for (byte byteChar : baos.toByteArray()) {
                builder.append(String.format("%02X ", byteChar));
            }
            Log.v("Bluetoothle readAsset：", builder.toString());

            return baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Sends one packet of fileByte for the requested index, updating the progress dialog and
     * starting the watchdog on the first call. The guard drops calls with no buffer, a negative
     * index, or an index whose start, index times packLength, lies beyond the buffer; with 1024
     * bytes and packLength 128, index 8 passes and yields an empty packet, while index 9 is
     * dropped.
     */
    public void sendFileData(int packIndex, int packLength) {
        if (fileByte == null || fileByte.length == 0 || packIndex < 0 || packIndex * packLength > fileByte.length) return;

        // 偏移量按上一包的长度计算
        int packIndexMI = packIndex * lastLen;
        nowIndex = packIndex;
        // Percentage of the file covered once this packet is sent: with fileLen 1024, lastLen 128
        // and index 3, offset 384 plus 128 gives 50.0.
        double d = ((double)(packIndexMI + packLength) / (double)fileLen) * 100;

        if (mUpdateDialog == null) initUpdateDialog();
        // The progress dialog is shown again only when the cancel confirmation is not on screen,
        // so progress updates do not cover it.
        if (!mUpdateDialog.isShowing()) {
            if (mCancelDialog == null || !mCancelDialog.isShowing()) {
                mUpdateDialog.show();
            }
        }
        mUpdateDialog.setProgress(d, 100.0);

        // safeCopy trims the final packet, so a request past the end of the file returns only the
        // remaining bytes.
        byte[] subArray = safeCopy(fileByte, packIndexMI, packLength);

        Log.d("Bluetoothle 升级", "srcPos: " + packIndexMI + "  len:" + packLength + " fileByte.length:" + fileByte.length);

        onClickCallBackListener.OnCallBack(new AnalysisService().sendUpdateData(packIndex, subArray));
        // Recorded after sending, so the next packet's offset uses this packet's length.
        lastLen = packLength;

        // A null timer means no watchdog is running, and the first packet of each session starts a
        // new one on the main looper.
        if (mHeartBeatTimeOut == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    mHeartBeatTimeOut = CountDownTimerUtils.getCountDownTimer();

                    // 5分钟内每10秒检查一次包序号是否有推进
                    int time = Constants.MILLISECOND * 60 * 5;
                    mHeartBeatTimeOut.setMillisInFuture(time)
                            .setCountDownInterval(Constants.MILLISECOND * 10)
                            .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                                @Override
                                public void onTick(long l) {
                                    Log.i("心跳", "心跳监听" + "  lastIndex:" + lastIndex + " "
                                            + "nowIndex:" + nowIndex);
                                    // If the index has not changed since the previous tick, the
                                    // transfer is treated as stalled: the session is cleared, the
                                    // progress dialog cancelled and the failure dialog shown.
                                    if (lastIndex == nowIndex) {
                                        mHeartBeatTimeOut.cancel();
                                        byteListClear();
                                        isUpdateing = false;
                                        mUpdateDialog.cancel();
                                        showExitDialog();
                                    } else {
                                        // Progress seen; this index becomes the reference for the
                                        // next tick.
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

    /**
     * Returns at most len bytes from srcPos, cut off at the array end, or an empty array for bad
     * input: with a 10-byte array, srcPos 8 and len 4, actualLen is 2.
     */
    public byte[] safeCopy(byte[] bytes, int srcPos, int len) {
        // 检查输入参数的有效性
        if (bytes == null || srcPos < 0 || len <= 0) return new byte[0];

        int actualLen = Math.min(len, bytes.length - srcPos);
        if (actualLen <= 0) return new byte[0];

        byte[] subArray = new byte[actualLen];

        // 复制数据
        System.arraycopy(bytes, srcPos, subArray, 0, subArray.length);
        return subArray;
    }


    /**
     * Stops the watchdog but keeps the buffer, unlike byteListClear; clearing the field lets the
     * next packet start a fresh timer.
     */
    public void cancelTimeOut() {
        if (mHeartBeatTimeOut != null) mHeartBeatTimeOut.cancel();
        mHeartBeatTimeOut = null;
    }

    /**
     * Ends an upgrade session: logs its duration, drops the package buffer so later packet
     * requests are ignored, stops the watchdog and clears the busy flag.
     */
    public void byteListClear() {
        Log.d("Bluetoothle", "fileLen: 升级耗时:" +
                (System.currentTimeMillis() - startUpdateTime) / Constants.MILLISECOND + "s");
        fileByte = null;
        if (mHeartBeatTimeOut != null) mHeartBeatTimeOut.cancel();
        mHeartBeatTimeOut = null;
        isUpdateing = false;
    }

    /**
     * Shows the prebuilt failure dialog only if showExit has run and it is not already visible, so
     * repeated stalls do not stack it.
     */
    public void showExitDialog() {
        if (exitDialog != null && !exitDialog.isShowing()) exitDialog.show();
    }

    /**
     * The failure dialog has a single exit action and ignores the back key, so leaving it always
     * clears the session and leaves the page.
     */
    void showExit() {
        exitDialog = new Builder(getActivity(), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView khRoundTextView) {
                khRoundTextView.setText("升级失败,退出后重新连接再次尝试");
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView view) {
                view.setText("退出");
                view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                byteListClear();
                isUpdateing = false;
                mUpdateDialog.cancel();
                RxBus.get().post("START_MAIN_ACTIVITY", "");
            }
        })
                .setTitle("升级失败").setEnableBackKey(false).build();
    }

    /**
     * OnCallBack carries each frame built by AnalysisService, confirm and data packets alike, out
     * of this fragment to be sent to the pile.
     */
    public interface OnClickCallBackListener {

        void OnClickCallBack(View view, Object o);

        void OnCallBack(byte[] bytes);
    }

    /**
     * Set by readBin after the confirm frame is sent; read only for the duration log in
     * byteListClear.
     */
    long startUpdateTime;
}
