/*
 * Lets the user fetch a pile upgrade package by version number and manage the copies cached on the
 * device. getNew hands the typed version to the presenter, asking first when a file of that name
 * already exists; the presenter returns the bytes through savBinData, which writes them to a file
 * named after the version in the files directory's version folder. initList rebuilds the list from
 * that folder on every resume, save and delete, deleting files older than one day and showing the
 * rest by name. Per-item and delete-all dialogs remove files and then rebuild the list.
 */
package com.zallavia.pile.pile_update;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.http.entity.pileVersion;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.R2;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 桩ui升级下载页面
 */
public class PileUpdateDownActivity extends StatusActivity<PileUpdateDownPresenter> implements PileUpdateDownContract.View {
    @BindView(R2.id.et_version_name)
    EditText VersionName;
    @BindView(R2.id.btn_getNew)
    Button getNew;
    @BindView(R2.id.btn_dell_all)
    Button delAll;

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.rv_versionList)
    RecyclerView versionList;

    /**
     * Created by the first initList that finds files, then reused; later lists are swapped in with
     * setNewData.
     */
    historyVersionAdapter mAdapter;

    /**
     * Rebuilt by each initList that finds files; the item click handler reads it by position at
     * click time, so it must match what the adapter shows.
     */
    List<pileVersion> Versions;

    private static final String TAG = "BlePileUpdateDown";

    /**
     * Kept in a field so the confirm button of the re-cache dialog fetches the same version that
     * was checked.
     */
    String newVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        isLight = false;
        setStatusBarOfColor(getResources().getColor(R.color.White));
        return R.layout.activity_pile_update_down;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getMainViewId() {
        return R.id.rv_versionList;
    }

    @Override
    protected void init() {
        super.init();

        ARouter.getInstance().inject(this);

        // The activity is registered on the bus here and unregistered in onDestroy.
        RxBus.get().register(this);

        immersive = false;

        initTitle();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is reloaded on every resume, so files that expired or were removed while away
        // drop out of it.
        initList();
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    private void initTitle() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh ends after a 1000 ms delay while the list reloads; this only runs if
                // refresh is enabled again, since it is turned off just below.
                refreshLayout.finishRefresh(1000);
                initList();
            }
        });
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @OnClick(R2.id.btn_getNew)
    public void getNew() {
        // An empty field shows a toast and sends no request; any other text is used exactly as
        // typed, without trimming.
        if (VersionName.getText().length() == 0) {
            KHToast.info("请输入版本号");
            return;
        }

        newVersion = VersionName.getText().toString();

        // hasDownload matches the exact file name, so a cached version opens a confirm dialog and
        // any other goes straight to the presenter; both paths pass an empty string as the first
        // argument.
        if (hasDownload(newVersion)) {
            new Builder(PileUpdateDownActivity.this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView contentView) {
                    contentView.setText("该版本已缓存，是否需要重新缓存");
                    contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                }
            }).addCancelBtn("取消").addAction(new Builder.Action() {
                @Override
                public void setContent(TextView item) {
                    item.setText("确定");
                    item.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    item.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    mPresenter.getNew2Version("", newVersion);
                    dialog.dismiss();
                }
            }).setEnableBackKey(false).build().show();
        }
        else {
            mPresenter.getNew2Version("", newVersion);
        }
    }

    @Override
    public void savBinData(String name, byte[] data) {
        // The folder is created on demand, and every cached package lives directly inside it.
        File file = new File(getFilesDir().getPath() + "/version");
        if (!file.exists()) {
            file.mkdir();
        }
        // The version text becomes the file name, and FileOutputStream truncates an existing file,
        // so re-caching a version overwrites it.
        File newFile = new File(file.getPath() + "/" + name);

        boolean write = false;

        // If write throws, the stream is still closed and write stays false.
        try (FileOutputStream fos = new FileOutputStream(newFile)) {
            fos.write(data);
            write = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The list is rebuilt and the waiting state stopped whether the write succeeded or not.
        initList();

        stopWaiting();

        if (write) {
            // The 24-hour wording matches the one-day expiry applied in initList.
            showAlert("温馨提示", "保存成功，升级文件24小时内有效");
        } else
            KHToast.error("保存失败");
    }

    void initList() {
        File file = new File(getFilesDir().getPath() + "/version");
        // listFiles gives null when the folder doesn't exist yet; null and empty both clear the
        // adapter, if there is one, and disable delete-all.
        File[] listFile = file.listFiles();

        if (listFile == null || listFile.length == 0) {
            if (mAdapter != null)
                mAdapter.setNewData(null);
            delAll.setEnabled(false);
            return;
        }

        delAll.setEnabled(true);

        Versions = new ArrayList<>();

        // The cutoff is now minus one calendar day: at 10:00, a file last changed at 09:59
        // yesterday is deleted and one changed at 10:01 yesterday is kept.
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, -1);
        long fileTime = today.getTimeInMillis();

        for (File f : listFile) {
            // Expired files are deleted during the scan and never listed; a failed delete is only
            // printed, and that file is left out of the list too.
            if (f.lastModified() < fileTime) {
                // 文件已超过24小时，删除
                if (f.delete()) {
                    System.out.println("已删除文件: " + f.getName());
                } else {
                    System.out.println("无法删除文件: " + f.getName());
                }
            }
            else {
                pileVersion p = new pileVersion();
                p.setSoftwareVersion(f.getName());
                Versions.add(p);
            }
        }

        // If every file had expired, delete-all ends up disabled despite the earlier enable.
        if (Versions.size() > 0) {
            delAll.setEnabled(true);
            // A fresh listener replaces the old one on each rebuild.
            delAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Builder(PileUpdateDownActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentView) {
                            contentView.setText("是否清除所有升级包？");
                            contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            contentView.setPadding(dp2px(10), 0, dp2px(10), 0);
                        }
                    }).setTitle("温馨提示").addCancelBtn("取消").addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView item) {
                            item.setText("确定");
                            item.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            item.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();

                            // The folder is listed again at confirm time and only regular files
                            // are deleted; subfolders stay.
                            for (File f : file.listFiles()) {
                                if (f.isFile()) {
                                    f.delete();
                                }
                            }

                            KHToast.success("删除成功");

                            // Rebuilding afterwards shows what was actually deleted.
                            initList();
                        }
                    }).setEnableBackKey(false).build().show();
                }
            });
        }
        else {
            delAll.setEnabled(false);
        }

        if (mAdapter == null) {
            mAdapter = new historyVersionAdapter(Versions);
            // Registered once with the adapter; the handler reads the Versions field when clicked,
            // so it sees the list from the latest rebuild.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    new Builder(PileUpdateDownActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentView) {
                            contentView.setText("是否删除升级包：" + Versions.get(position).getSoftwareVersion() + "？");
                            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            contentView.setPadding(dp2px(10), 0, dp2px(10), 0);
                        }
                    }).setTitle("温馨提示").addCancelBtn("取消").addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView item) {
                            item.setText("确定");
                            item.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            item.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            delBin(Versions.get(position).getSoftwareVersion());
                        }
                    }).setEnableBackKey(false).build().show();
                }
            });
            // Layout manager and list settings are applied only when the adapter is first created.
            versionList.setLayoutManager(new LinearLayoutManager(this));
            versionList.setHasFixedSize(true);
            versionList.setFocusable(true);

            versionList.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(Versions);
        }
    }

    /**
     * Deletes the first file whose name equals name exactly, then rebuilds the list and shows
     * success; no match shows an error, while a missing or empty folder returns with no message.
     */
    void delBin(String name) {
        File[] listFiles = new File(getFilesDir().getPath() + "/version").listFiles();

        if (listFiles == null || listFiles.length == 0)
            return;

        for (File f : listFiles) {
            if (f.getName().equals(name)) {
                f.delete();
                initList();
                KHToast.success("删除成功");

                return;
            }
        }

        KHToast.error("删除失败");
    }

    /**
     * True only for an exact, case-sensitive file name match in the version folder; false when the
     * folder is missing or empty.
     */
    boolean hasDownload(String name) {
        File[] listFiles = new File(getFilesDir().getPath() + "/version").listFiles();

        if (listFiles == null || listFiles.length == 0)
            return false;

        for (File f : listFiles) {
            if (f.getName().equals(name)) {
                return true;
            }
        }

        return false;
    }
}
