/*
 * Runs the pile-finding home screen: a looping banner pager with a dot indicator, a serial-number
 * input dialog, shortcuts to scanning, the map, charge records and the personal menu, a scrolling
 * bulletin strip and a banner for ongoing charging orders. A confirmed serial number goes to the
 * presenter when the network is up, and the presenter answers through toDeviceDetail or
 * deviceDisabled. When the network is down, the number is checked against locally stored
 * authorization, register and family-pile data before the Bluetooth detail route opens. The
 * serialNum field is written by the dialog's confirm button and read by toDeviceDetail and the
 * authorization checks, so those give meaningful results only after a confirm. Scan and map
 * entries on API 23+ check the camera or fine-location permission first, and ask for it through a
 * dialog and RxPermissions when it is missing.
 */
package com.zallavia.pile.findPile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.MapsInitializer;
import com.blankj.utilcode.util.ActivityUtils;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.library.base.MVPFragment;
import com.zallavia.library.checknet.NetUtils;
import com.zallavia.library.widget.CircleIndicator;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.findPile.dialog.InputDialog;
import com.zallavia.pile.findPile.dialog.NewClientBulletinDialog;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.pile.widget.MarqueeTextView;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter-backed view: the presenter reports query results, charging state, scan results and
 * bulletins back through the FindPileContract.View callbacks below.
 */
public class FindPileFragment extends MVPFragment<FindPilePresenter> implements FindPileContract.View {
    @BindView(R.id.vp)
    public ViewPager mVp;

    @BindView(R.id.indicator)
    public CircleIndicator mIndicator;

    @BindView(R.id.btn_ble_test)
    public TextView mBtnBleTest;

    @BindView(R.id.tv_clientbulletin)
    public MarqueeTextView mTvClientbulletin;

    /**
     * Source of the locally stored authorization, register and family-pile lists used by the
     * offline permission checks.
     */
    @Inject
    DataManager mDataManager;

    /**
     * Opens the Bluetooth pile detail and charge record screens.
     */
    @Inject
    RouterMgr mRouterMgr;

    @BindView(R.id.to_charge)
    public TextView mToCharge;

    @BindView(R.id.tv)
    public TextView mTv;

    /**
     * Three banner images; pager positions of any size are folded into this array by taking the
     * position modulo its length.
     */
    int[] imgList = new int[]{R.drawable.img_swiper_a, R.drawable.img_swiper_b, R.drawable.img_swiper_c};
    /**
     * Last serial number entered in the input dialog; it is overwritten on every confirm, even
     * when validation then rejects it.
     */
    String serialNum;
    /**
     * Bulletin dialog, built on the first tap and then reused with refreshed data.
     */
    NewClientBulletinDialog mNewClientBulletinDialog;

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means RxBus events reach this fragment only
        // while it is started, and the two calls stay balanced.
        RxBus.get().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxBus.get().unregister(this);
    }

    @Override
    protected void initInject() {
        // Fills mDataManager and mRouterMgr; this must run before any click handler or
        // authorization check touches them.
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pile;
    }

    @Override
    protected void init() {
        super.init();

        mIndicator.setSelectColor(Color.BLACK);

        // Dots other than the selected one are drawn light grey; the radius is 3dp converted to
        // pixels for the device density.
        mIndicator.setUnSelectColor(Color.parseColor("#d3d3d3"));
        mIndicator.setRadius(KHDisplayUtils.dpToPxInt(3));
        mIndicator.setOffsetMove(false);
        // Starts on dot 0 because the pager's first page, 5100, maps to image 0.
        mIndicator.setPosition(0);
        mIndicator.invalidate();
        // A state pager adapter on the child fragment manager keeps page fragments tied to this
        // fragment and drops off-screen pages, so the large page count does not keep thousands of
        // fragments alive.
        mVp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // For example, position 5102 gives 5102 % 3 = 2, so the page shows the third
                // image.
                int posi = position % imgList.length;
                FindPileChildFragment findPileChildFragment = new FindPileChildFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("findPileSwipeImg", imgList[posi]);
                findPileChildFragment.setArguments(bundle);
                return findPileChildFragment;
            }

            @Override
            public int getCount() {
                // A large fixed count lets the user swipe a long way in either direction as if the
                // banner were endless; swiping stops only at pages 0 and 9999.
                return 10000;
            }
        });
        // 5100 is divisible by 3, so the first visible page shows imgList[0] and matches the
        // indicator, with about 5100 pages of room on each side.
        mVp.setCurrentItem(5100);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same modulo as getItem, so the highlighted dot always matches the image
                // shown.
                mIndicator.setPosition(position % imgList.length);
                mIndicator.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Created on the first tap and kept, so later taps reuse the same dialog and its listener.
     */
    InputDialog mInputDialog;

    @OnClick(R.id.linearLayout)
    public void findPile() {
        // Drops taps that come too close together so the dialog is not opened twice.
        if (KHClickUtils.isRepeatedClick()) {
            return;
        }
        if (mInputDialog == null) {
            mInputDialog = new InputDialog(getActivity(), new InputDialog.ViewClickClickListener() {
                @Override
                public void onViewClickListener(View view, String serialNum) {
                    if (KHClickUtils.isRepeatedClick()) {
                        return;
                    }
                    // Confirm button: validate the serial number, then query it online or check
                    // local authorization offline.
                    if (view.getId() == R.id.btn_comfig) {// 确定

                        FindPileFragment.this.serialNum = serialNum;
                        // An empty entry and anything longer than 20 characters are rejected with
                        // a toast, and the dialog stays open.
                        if (FindPileFragment.this.serialNum.length() == 0) {
                            KHToast.info("设备串号不能为空");
                        } else if (FindPileFragment.this.serialNum.length() > 20) {
                            KHToast.info("设备串号长度不能超过20位");
                        } else {
                            // Online: show a waiting indicator, save the serial number so the
                            // dialog pre-fills it next time (see Auth.fetchEnterSn below), and ask
                            // the presenter; toDeviceDetail or deviceDisabled later stops the
                            // waiting indicator.
                            if (NetUtils.isConnected(getActivity().getApplicationContext())) {
                                startWaiting("查询桩信息中");
                                Auth.saveEnterSn(FindPileFragment.this.serialNum);
                                mPresenter.findDeviceDetail(FindPileFragment.this.serialNum);
                            } else {
                                //判断权限
                                if (hasAuthorize()) {
                                    // Offline but authorized: open the Bluetooth detail route with
                                    // an empty device JSON, because no server data was fetched.
                                    Auth.saveEnterSn(FindPileFragment.this.serialNum);
                                    mRouterMgr.openBlePileDetail(serialNum, "", 0);
                                } else {
                                    // Offline and not authorized: show a notice whose only button
                                    // dismisses it; the back key is disabled, so that button is
                                    // the only way out.
                                    new Builder(getActivity(), new Builder.TextContent() {
                                        @Override
                                        public void onTextContent(KHRoundTextView name) {
                                            name.setText(getResources().getString(R.string.no_authorize_tip));
                                        }
                                    }).setTitle("温馨提示")
                                            .addAction(new Builder.Action() {
                                                @Override
                                                public void setContent(TextView mBtnCancel) {
                                                    mBtnCancel.setText("我知道了");
                                                    mBtnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                                    mBtnCancel.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                                }

                                                @Override
                                                public void onClick(SimpleDialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setEnableBackKey(false)
                                            .build()
                                            .show();
                                }
                            }
                            // 销毁dialog
                            mInputDialog.closeDialog(view);
                        }
                    } else if (view.getId() == R.id.btn_toScan) {
                        // 去扫描

                        if (Build.VERSION.SDK_INT >= 23) {
                            // The camera permission is checked against the top activity; the scan
                            // route opened from the dialog sets isResult to true, unlike the plain
                            // scan shortcut.
                            if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.CAMERA) ==
                                    PackageManager.PERMISSION_GRANTED) {
                                ARouter.getInstance()
                                        .build("/pile/toScan")
                                        .withTransition(R.anim.window_bottom_in, 0)
                                        .withBoolean("isResult", true)
                                        .navigation(getActivity());
                            } else {
                                // Permission missing: explain why it is needed, and request it
                                // only when the user presses the button.
                                showAlert("温馨提示", new Builder.TextContent() {

                                    @Override
                                    public void onTextContent(KHRoundTextView name) {
                                        name.setText("使用扫码功能需要开启相机权限");
                                        name.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                    }
                                }, new Builder.Action() {
                                    @Override
                                    public void setContent(TextView mBtnCancel) {
                                        mBtnCancel.setText("现在开启");
                                        mBtnCancel.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                        mBtnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog dialog) {
                                        RxPermissions rxPermissions = new RxPermissions(ActivityUtils.getTopActivity());
                                        rxPermissions
                                                .request(Manifest.permission.CAMERA)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        // Denied, possibly permanently, so the user is told
                                                        // to enable it by hand instead of being asked again.
                                                        if (!aBoolean) {
                                                            DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启相机权限");
                                                        } else {
                                                            //权限成功
                                                            ARouter.getInstance()
                                                                    .build("/pile/toScan")
                                                                    .withTransition(R.anim.window_bottom_in, 0)
                                                                    .withBoolean("isResult", true)

                                                                    .navigation(getActivity());

                                                        }
                                                    }
                                                });
                                    }
                                });
                            }
                        } else {
                            // Below API 23, permissions are granted at install time, so scanning
                            // opens directly.
                            ARouter.getInstance()
                                    .build("/pile/toScan")
                                    .withTransition(R.anim.window_bottom_in, 0)
                                    .withBoolean("isResult", true)
                                    .navigation(getActivity());
                        }
                    }
                }
            });
        }
        mInputDialog.setCanceledOnTouchOutside(false);
        // Pre-fills the dialog with the last saved serial number each time it is shown.
        mInputDialog.show(Auth.fetchEnterSn());
    }

    /**
     * 去扫描
     */
    @OnClick(R.id.to_scan)
    public void toScan() {

        // Same debounce as the input dialog, so the scan screen is not pushed twice.
        if (KHClickUtils.isRepeatedClick()) {
            return;
        }
        // 扫描
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Opens the scanner without the isResult flag, unlike the scan entry inside the
                // input dialog.
                ARouter.getInstance()
                        .build("/pile/toScan")
                        .withTransition(R.anim.window_bottom_in, 0)
                        .navigation(getActivity());
            } else {
                showAlert("温馨提示", new Builder.TextContent() {

                    @Override
                    public void onTextContent(KHRoundTextView name) {
                        name.setText("使用扫码功能需要开启相机权限");
                        name.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView mBtnCancel) {
                        mBtnCancel.setText("现在开启");
                        mBtnCancel.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        mBtnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        RxPermissions rxPermissions = new RxPermissions(ActivityUtils.getTopActivity());
                        rxPermissions
                                .request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (!aBoolean) {
                                            DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启相机权限");
                                        } else {
                                            //权限成功
                                            ARouter.getInstance()
                                                    .build("/pile/toScan")
                                                    .withTransition(R.anim.window_bottom_in, 0)
                                                    .navigation(getActivity());

                                        }
                                    }
                                });
                    }
                });
            }
        } else {
            ARouter.getInstance()
                    .build("/pile/toScan")
                    .withTransition(R.anim.window_bottom_in, 0)
                    .navigation(getActivity());
        }
    }

    /**
     * 去找桩
     */
    @OnClick(R.id.to_map)
    public void toMap() {

        if (KHClickUtils.isRepeatedClick()) {
            return;
        }
        //显示高德隐私协议
        MapsInitializer.updatePrivacyShow(getActivity(), true, true);

        // 定位
        if (Build.VERSION.SDK_INT >= 23) {

            // The map privacy notice is marked as shown before this check, so the SDK's privacy
            // state is set on every path before agreement is recorded and the map opens.
            if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                //同意高德隐私协议
                MapsInitializer.updatePrivacyAgree(getActivity(), true);
                // Privacy agreement is recorded just before navigating, and only once the location
                // permission is held.
                ARouter.getInstance()
                        .build("/pile/toMap")
                        .withTransition(R.anim.window_right_in, R.anim.window_right_out)
                        .navigation(getActivity());
            } else {
                // Permission missing: explain that location is used to find nearby sites and
                // navigate, and request it on the button.
                showAlert("温馨提示", new Builder.TextContent() {

                    @Override
                    public void onTextContent(KHRoundTextView name) {
                        name.setText("我们需要您的位置信息来获取附近站点信息及导航");
                        name.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView mBtnCancel) {
                        mBtnCancel.setText("现在开启");
                        mBtnCancel.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        mBtnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        RxPermissions rxPermissions = new RxPermissions(ActivityUtils.getTopActivity());
                        rxPermissions
                                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (!aBoolean) {
                                            // Denied: tell the user to enable location by hand;
                                            // the map is not opened and privacy agreement is not
                                            // recorded.
                                            DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启位置信息权限");
                                        } else {
                                            //同意高德隐私协议
                                            MapsInitializer.updatePrivacyAgree(getActivity(), true);
                                            ARouter.getInstance()
                                                    .build("/pile/toMap")
                                                    .withTransition(R.anim.window_right_in, R.anim.window_right_out)
                                                    .navigation(getActivity());
                                        }
                                    }
                                });
                    }
                });
            }
        } else {
            // Below API 23 the permission is already granted, so agreement is recorded and the map
            // opens directly.
            MapsInitializer.updatePrivacyAgree(getActivity(), true);
            ARouter.getInstance()
                    .build("/pile/toMap")
                    .withTransition(R.anim.window_right_in, R.anim.window_right_out)
                    .navigation(getActivity());
        }
    }

    /**
     * 去我的
     */
    @OnClick(R.id.to_personal)
    public void toPersonal() {

        // Posts the integer 1 under the tag OPEN_PERSONAL_MENU; whichever subscriber listens on
        // that tag opens the menu.
        RxBus.get().post("OPEN_PERSONAL_MENU", 1);
    }


    /**
     * 跳转充电记录
     */
    @OnClick(R.id.to_charge)
    public void toChargeClick(View view) {
        if (KHClickUtils.isRepeatedClick()) {
            return;
        }
        // Debounced like the other shortcuts before opening the charge record screen.
        mRouterMgr.openChargeRecord();
    }


    /**
     * 桩蓝牙测试
     */
    @OnClick(R.id.btn_ble_test)
    public void toBleTestClick(View view) {
        // Opens the Bluetooth test screen with no debounce, and navigation uses no context.
        ARouter.getInstance()
                .build("/pile/BleTest")
                .navigation();
    }

    /**
     * Built once and reused by deviceDisabled.
     */
    SimpleDialog deviceDisabledDialog;

    @Override
    public void toDeviceDetail(Device device) {
        // Ends the waiting indicator started on confirm, whatever the query returned.
        stopWaiting();
        // With && binding tighter than ||, a non-null device opens the full detail when online is
        // 1, or when online is 2 and version is 3 or 4; for example, online 2 with version 1 falls
        // through to the Bluetooth route.
        if (device != null && device.getOnline() == 1 || (device != null && device.getOnline() == 2
                && (device.getVersion() == 3 || device.getVersion() == 4))) {

            // The device travels as a JSON string together with its serial number as reported by
            // the server.
            ARouter.getInstance()
                    .build("/pile/toDeviceDetail")
                    .withString("device", GsonUtils.toJson(device))
                    .withString("serialNum", device.getSerialnum())
                    .navigation();

        } else {
            // A null device becomes an empty JSON string, and the serial number comes from the
            // shared field set on confirm.
            mRouterMgr
                    .openBlePileDetail(serialNum, device == null ? "" : GsonUtils.toJson(device), 0);
        }
    }

    /**
     * 充电中
     */
    @Override
    public void chargingNow(boolean isOK) {
        // Shows or hides the charging banner without changing its text.
        if (isOK) {
            mToCharge.setVisibility(View.VISIBLE);
        } else {
            mToCharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void chargingNow(boolean isOK, int num) {
        if (isOK) {
            mToCharge.setVisibility(View.VISIBLE);
            // For example, num 2 produces a message saying there are 2 charging orders in
            // progress, with a prompt to tap and view them.
            mToCharge.setText("您有" + num + "个充电订单正在进行，点击查看");
        } else {
            mToCharge.setVisibility(View.GONE);
        }
    }

    //扫描结果返回
    @Override
    public void scanOnResult(String result) {
        // Scan results are applied only while the input dialog is on screen; otherwise they are
        // dropped.
        if (mInputDialog != null && mInputDialog.isShowing()) {
            // A null or empty result clears the field and asks the user to scan again.
            if (result == null || result.length() == 0) {
                mInputDialog.setSerialNum("");
                showAlertNoCancelBtn(getResources().getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView name) {
                        name.setText("非可识别二维码，请重新扫描");
                        name.setGravity(Gravity.CENTER);
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView mBtnCancel) {
                        mBtnCancel.setText("确定");
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {

                    }
                });
            } else {
                // A readable result fills the dialog's field; it is not validated or submitted
                // until the user confirms.
                mInputDialog.setSerialNum(result);
            }
        }
    }

    @Override
    public void deviceDisabled() {
        stopWaiting();
        // Built once; later calls reuse the same dialog.
        if (deviceDisabledDialog == null) {
            deviceDisabledDialog = new Builder(getActivity(), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView name) {
                    name.setText("该设备已禁用");
                    name.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView mBtnCancel) {
                    mBtnCancel.setText("确定");
                    mBtnCancel.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                    mBtnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                }
            }).setTitle("温馨提示")
                    .setEnableBackKey(false)
                    .build();
        }
        // The isShowing check keeps repeated disabled replies from stacking a second show on top
        // of the first.
        if (!deviceDisabledDialog.isShowing()) {
            deviceDisabledDialog.show();
        }
    }

    @Override
    public void loginError(String message) {
        // Shows the message as a toast.
        KHToast.info(message);
    }

    @Override
    public void showToast(String msg) {
        KHToast.info(msg);
    }

    /**
     * 设置公告
     */
    @Override
    public void setClientbulletin(List<ClientBulletin> clientBulletins) {
        // A null or empty list hides the strip and returns early, leaving the listeners from an
        // earlier call in place.
        if (clientBulletins == null || clientBulletins.size() == 0) {
            mTvClientbulletin.setVisibility(View.GONE);
            return;
        }
        //有公告数据  显示公告
        mTvClientbulletin.setVisibility(View.VISIBLE);
        //点击查看公告
        mTvClientbulletin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click paths capture the list from this call: the first tap builds the
                // dialog with it, and later taps push the same list into the existing dialog.
                if (mNewClientBulletinDialog == null) {//第一次未创建时创建
                    mNewClientBulletinDialog = new NewClientBulletinDialog(getActivity(), clientBulletins);
                } else {//否则更新数据
                    mNewClientBulletinDialog.setClientBulletins(clientBulletins);
                }
                mNewClientBulletinDialog.show();

            }
        });

        //数据显示
        mTvClientbulletin.setTextArraysAndClickListener(clientBulletins, new MarqueeTextView.MarqueeTextViewClickListener() {
            @Override
            public void onClick(View v) {
                // The same lazy create-or-update as the strip's click listener, used when the
                // marquee itself reports a tap.
                if (mNewClientBulletinDialog == null) {//第一次未创建时创建
                    mNewClientBulletinDialog = new NewClientBulletinDialog(getActivity(), clientBulletins);
                } else {//否则更新数据
                    mNewClientBulletinDialog.setClientBulletins(clientBulletins);
                }
                mNewClientBulletinDialog.show();
            }
        });

        // If the dialog is already open when new bulletins arrive, its content is refreshed in
        // place.
        if (mNewClientBulletinDialog != null) {
            //dialog 在显示状态时
            if (mNewClientBulletinDialog.isShowing()) {
                //主动更新dialog
                mNewClientBulletinDialog.setClientBulletins(clientBulletins);
            }
        }

    }

    /**
     * Offline gate for the current serialNum; the role code decides which rule applies.
     */
    public boolean hasAuthorize() {
        boolean result = false;
        //判断用户身份，有授权的用户允许操作
        BtUserAuthorize authorize = mDataManager.getSpProvider().loadAuthorize();
        // Role codes other than "0" and "1" pass if either the register list or the family-pile
        // list has an active entry for this serial number.
        if (!authorize.getRoleCode().equals("0") && !authorize.getRoleCode().equals("1")) {//用户
            //用户注册信息是否有-是否在有效期
            return isRegisterUser() || isFamilyrUser();
        } else {// 运营人员 等
            // For roles "0" and "1", a zero start or end time means there is no valid window, so
            // access is denied.
            if (authorize.getEndTime() == 0 || authorize.getStartTime() == 0) {
                result = false;
            } else {
                // Both bounds are inclusive, in epoch milliseconds; the current time must lie
                // between them.
                if (System.currentTimeMillis() < authorize.getStartTime()
                        || System.currentTimeMillis() > authorize.getEndTime()) {
                    result = false;
                } else {
                    // The authorized serial numbers are stored as one comma-separated string; for
                    // example, "A1,B2" with serialNum "B2" matches on the second item.
                    String[] serialnums = authorize.getSerialnums().split(",");
                    boolean isserialnum = false;
                    for (String s : serialnums) {
                        if (s.equals(serialNum)) {
                            isserialnum = true;
                            break;
                        }
                    }
                    result = isserialnum ? true : false;
                }
            }
        }
        return result;
    }


    /**
     * True when any stored registration has this serial number with status 1; a null or empty list
     * gives false.
     */
    boolean isRegisterUser() {
        boolean result = false;
        List<BtUserRegister> btRegisterlist = mDataManager.getSpProvider().loadRegister();
        if (btRegisterlist != null && btRegisterlist.size() > 0) {
            for (BtUserRegister item : btRegisterlist) {
                // The comparison is called on the stored item, so a null serialNum field just
                // fails to match.
                if (item.getSerialnum().equals(serialNum) && item.getStatus() == 1) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same rule as isRegisterUser, applied to the family-pile list.
     */
    boolean isFamilyrUser() {
        boolean result = false;
        //1.家庭电桩
        List<BtFamilyUser> btFamilyUserlist = mDataManager.getSpProvider().loadFamilyPileList();
        if (btFamilyUserlist != null && btFamilyUserlist.size() > 0) {
            for (BtFamilyUser item : btFamilyUserlist) {
                if (item.getSerialnum().equals(serialNum) && item.getStatus() == 1) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
