/*
 * Barcode scanning screen for piles: the camera preview decodes QR and CODE_128 codes
 * continuously, and a photo picked from the album is decoded with ML Kit first and ZXing second.
 * Every decoded text goes through resultContext, which either hands it back to the caller over
 * RxBus (when isResult is set) or pulls a pile serial number out of it and moves on to
 * findDeviceDetail. From there the presenter is asked for device details when the network is up;
 * otherwise the stored authorization, registration and family lists decide whether the Bluetooth
 * pile detail may open. The scanner is paused as soon as a code is taken and resumed by reScan, so
 * each code is dealt with before the next is read. The serialNum field carries the extracted
 * serial between these steps.
 */
package com.zallavia.pile.scan;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.hwangjr.rxbus.RxBus;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.zallavia.data.DataManager;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.ScanOnResult;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.pile.utils.QRCodeDecoder;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ScanActivity extends MVPActivity<ScanPresenter> implements ScanContract.View {

    /**
     * Filled by initInject; its getSpProvider() supplies the tips flag and the stored
     * authorization, registration and family pile lists read below.
     */
    @Inject
    DataManager mDataManager;

    /**
     * Filled by initInject; toPileDetail uses it to open the Bluetooth pile detail screen.
     */
    @Inject
    RouterMgr mRouterMgr;

    /**
     * Camera preview and decoder; paused after each hit and in onPause, resumed by reScan and
     * onResume.
     */
    @BindView(R.id.capture_preview)
    public DecoratedBarcodeView mBarcodeScannerView;

    @BindView(R.id.tv_scan_light)
    public TextView mTvScanLight;

    /**
     * Set by the generated ARouter injector from the "isResult" extra. When true, decoded text is
     * returned to the caller through ScanResult instead of leading to a pile detail screen.
     */
    @Autowired
    public boolean isResult;

    /**
     * Starts false; onLight flips it before acting, so the first tap turns the torch on.
     */
    private boolean isFlashlightOn = false;

    /**
     * Request code for the album picker, matched again in onActivityResult.
     */
    public static final int DEVICE_PHOTO_REQUEST = 1234;

    @Override
    protected void initInject() {
        // Fills the @Inject fields mDataManager and mRouterMgr through the activity component.
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Sets the base-class immersive flag and full-screen mode as a side step before the layout
        // id is returned.
        immersive = false;
        setFullScreen();
        return R.layout.activity_custom_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus holds this activity only while it
        // exists.
        RxBus.get().register(this);
    }

    @Override
    protected void init() {
        super.init();
        List<BarcodeFormat> formatList = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128);
        // Restricts the camera decoder to QR_CODE and CODE_128; other formats in view are not
        // reported.
        mBarcodeScannerView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formatList));
        // Lets scan options passed in the launching intent configure the view.
        mBarcodeScannerView.initializeFromIntent(getIntent());
        // A single space replaces the view's default status prompt, so nothing readable appears
        // over the preview.
        mBarcodeScannerView.setStatusText(" ");
        mBarcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result != null) {
                    // Pausing first stops the continuous decoder from firing again for the same
                    // code while a dialog or navigation is under way; reScan or onResume starts it
                    // again.
                    mBarcodeScannerView.pause();
                    // The boolean tells resultContext whether the hit was a QR code rather than
                    // CODE_128.
                    resultContext(result.getBarcodeFormat() == BarcodeFormat.QR_CODE, result.getText());
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }

        });
        // Read, change, write back: the settings object is taken from the view, switched to
        // continuous focus and set again so the camera uses it.
        CameraSettings cameraSettings = mBarcodeScannerView.getBarcodeView().getCameraSettings();
        cameraSettings.setFocusMode(CameraSettings.FocusMode.CONTINUOUS);
        mBarcodeScannerView.getBarcodeView().setCameraSettings(cameraSettings);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the screen is hidden, for example while the album picker is
        // open; onResume reopens it.
        mBarcodeScannerView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBarcodeScannerView.resume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick normally comes back without data, in which case nothing happens and the
        // preview simply resumes through onResume.
        if (requestCode == DEVICE_PHOTO_REQUEST) {
            if (data != null) {
                try {

                    // Same two formats as the camera decoder, so an album image and a live scan
                    // accept the same codes.
                    BarcodeScannerOptions options =
                            new BarcodeScannerOptions.Builder()
                                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_CODE_128)
                                    .build();
                    // Throws IOException when the picked URI cannot be opened; that case ends in
                    // the catch below with the not-found dialog.
                    InputImage image = InputImage.fromFilePath(this, data.getData());
                    BarcodeScanner scanner = BarcodeScanning.getClient(options);
                    // Only the first barcode found is used. The complete listener chained at the
                    // end closes the ML Kit client after either success or failure.
                    scanner.process(image).addOnSuccessListener(barcodes -> {
                        if (barcodes.size() > 0) {
                            Barcode barcode = barcodes.get(0);
                            String result = barcode.getRawValue();
                            Log.d("QRCodeDecoder", "解码：" + result);
                            resultContext(barcode.getFormat() == Barcode.FORMAT_QR_CODE, result);
                        } else {
                            // ML Kit found nothing, fall back to the ZXing decoder on the file path
                            startWaiting("解析图片中");
                            // The ZXing fallback needs a file path; getPicturePathFromUri returns
                            // null for URI kinds it does not handle.
                            String picturePath = getPicturePathFromUri(this, data.getData());
                            QRCodeDecoder.decodeQRCodeAsync(picturePath, new QRCodeDecoder.DecodeCallback() {
                                @Override
                                public void onDecodeResult(Result result) {
                                    // The waiting indicator is closed before branching, so it goes
                                    // away on both the found and the not-found outcome.
                                    stopWaiting();
                                    // A null result or empty text both count as no code found.
                                    if (result == null || result.getText().isEmpty()) {
                                        Log.d("QRCodeDecoder", "未发现二维码");
                                        showNotFoundQCode();
                                    } else {
                                        resultContext(result.getBarcodeFormat() == BarcodeFormat.QR_CODE, result.getText());
                                    }
                                }
                            });
                        }
                    }).addOnFailureListener(e -> {
                        // ML Kit failing outright goes straight to the not-found dialog, with no
                        // ZXing retry.
                        Log.d("QRCodeDecoder", "解码失败：" + e.toString());
                        showNotFoundQCode();

                    }).addOnCompleteListener(task -> scanner.close());

                } catch (IOException e) {
                    // Reached when the image cannot be opened; the user sees the same dialog as
                    // for an image without a code.
                    e.printStackTrace();
                    Log.d("QRCodeDecoder", "解码失败：" + e.toString());
                    showNotFoundQCode();
                }

            }
        }
    }

    /**
     * Single-button alert whose button only dismisses it; it does not touch the scanner, which
     * runs again once the screen resumes.
     */
    void showNotFoundQCode() {
        showAlertNoCancelBtn(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView khRoundTextView) {
                khRoundTextView.setText(getString(R.string.tip_qcode_null));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView actionView) {
                actionView.setText(getString(com.zallavia.charging.R.string.submit));
                actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated press of the back key is handled here; holding the key or
        // any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            // Zero means no enter animation for the screen underneath, while this one leaves with
            // the window_bottom_out animation.
            overridePendingTransition(0, R.anim.window_bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
        overridePendingTransition(0,R.anim.window_bottom_out);
    }

    @OnClick(R.id.ll_scan_light)
    public void onLight() {
        // The flag is flipped first, so the branch below describes the new state: true switches
        // the torch on and shows the "close light" text and icon.
        isFlashlightOn = !isFlashlightOn;
        if (isFlashlightOn) {
            mBarcodeScannerView.setTorchOn();
            mTvScanLight.setText(getResources().getString(R.string.scan_close_light));
            Drawable lightOpenDrawable = getResources().getDrawable(R.drawable.icon_lightup);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to the drawable's minimum size first.
            lightOpenDrawable.setBounds(0, 0, lightOpenDrawable.getMinimumWidth(), lightOpenDrawable.getMinimumHeight());
            mTvScanLight.setCompoundDrawables(null, lightOpenDrawable, null, null);
        } else {
            mBarcodeScannerView.setTorchOff();
            mTvScanLight.setText(getResources().getString(R.string.scan_open_light));
            Drawable lightOpenDrawable = getResources().getDrawable(R.drawable.icon_lightoff);
            lightOpenDrawable.setBounds(0, 0, lightOpenDrawable.getMinimumWidth(), lightOpenDrawable.getMinimumHeight());
            mTvScanLight.setCompoundDrawables(null, lightOpenDrawable, null, null);
        }
    }

    /**
     * Time in milliseconds of the last album tap that was accepted; 0 lets the first tap through.
     */
    long ClickInterval = 0;

    @OnClick(R.id.tv_album)
    public void toAlbum() {
        // A tap within Constants.MIN_CLICK_INTERVAL ms of the last accepted one is dropped. The
        // timestamp is updated only for accepted taps, so rapid taps cannot keep pushing the
        // window forward.
        if ((System.currentTimeMillis() - ClickInterval) < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        // While the tips flag is set, a hint about photographing the code closely is shown first;
        // both of its buttons go on to checkStorage.
        if (mDataManager.getSpProvider().isShowTips()) {
            new Builder(ScanActivity.this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView khRoundTextView) {
                    khRoundTextView.setText("为保证识别成功率，请靠近二维码拍摄，并剪切多余的非二维码内容");
                    khRoundTextView.setPadding(dp2px(10), 0, dp2px(10), 0);
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView actionView) {
                    actionView.setText("不再提醒");
                    actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    // Clears the stored tips flag, so later album taps skip the hint and go
                    // straight to checkStorage.
                    mDataManager.getSpProvider().setShowTips(false);
                    checkStorage();
                }
            }).setTitle("温馨提示").setEnableBackKey(false).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView actionView) {
                    actionView.setText("我已知悉");
                    actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    checkStorage();
                }
            }).build().show();
        } else {
            checkStorage();
        }
    }

    @Override
    public void findDeviceDetail(String mSerialNum) {
        // A null text gets the "unrecognised code" alert, and its button resumes scanning.
        if (mSerialNum == null) {
            stopWaiting();
            showAlertNoCancelBtn(getResources().getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView khRoundTextView) {
                    khRoundTextView.setText("非可识别二维码，请重新扫描");
                    khRoundTextView.setGravity(Gravity.CENTER);
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView actionView) {
                    actionView.setText("确定");
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    reScan();
                }
            });
        } else {
            // In result mode the text is passed back through resultContext with the QR flag forced
            // to true.
            if (isResult) {
                resultContext(true, mSerialNum);
            } else {
                // Stores the extracted serial in the field; hasAuthorize, isRegisterUser,
                // isFamilyrUser and the fallback in toDetail all read it from there.
                serialNum = StringUtils.getSerialnumByQCode(mSerialNum);
                if (hasNetWork) {
                    startWaiting("获取桩详情");
                    // The full scanned text is sent to the presenter, not the extracted serial.
                    // Both toDetail and deviceDisabled call stopWaiting, which closes the
                    // indicator started here.
                    mPresenter.findDeviceDetail(mSerialNum);
                } else if (hasAuthorize()) {
                    // Offline with a local authorization: the Bluetooth detail opens without
                    // device data, so toPileDetail passes an empty device string and gun number 0.
                    toPileDetail(serialNum, null);
                } else {
                    // Offline and not authorized: a dialog that cannot be closed with the back
                    // key, whose only button closes this screen.
                    new Builder(ScanActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView khRoundTextView) {
                            khRoundTextView.setText(getResources().getString(R.string.no_authorize_tip));
                        }
                    }).setTitle("温馨提示").addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView actionView) {
                            actionView.setText("我知道了");
                            actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            finishFB();
                        }
                    }).setEnableBackKey(false).build().show();
                }
            }
        }

    }

    /**
     * Built once in deviceDisabled and reused for later disabled devices.
     */
    SimpleDialog deviceDisabledDialog;

    @Override
    public void toDetail(Device bean) {
        stopWaiting();
        // && binds tighter than ||, so this reads: online is 1, or online is 2 with version 3 or
        // 4; both sides need a non-null bean. Such devices open the device detail route;
        // everything else, including a null bean, goes to the Bluetooth detail.
        if (bean != null && bean.getOnline() == 1 || bean != null && bean.getOnline() == 2 && (bean.getVersion() == 3 || bean.getVersion() == 4)) {
            // The device travels as a JSON string, and a missing gun number is sent as 0.
            ARouter.getInstance().build("/pile/toDeviceDetail")
                    .withString("device", GsonUtils.toJson(bean))
                    .withString("serialNum", bean.getSerialnum())
                    .withInt("gunNo", bean.getGunNo() == null ? 0 : bean.getGunNo())
                    .navigation();
            finishFB();
        } else {
            // Prefers the device's own serial when the response has one; otherwise it uses the
            // serial extracted from the scanned text.
            String sn = serialNum;
            if (null != bean && bean.getDeviceSerialnum() != null) {
                sn = bean.getDeviceSerialnum();
            }
            toPileDetail(sn, bean);
        }
    }

    @Override
    public void reScan() {
        // Restarts the continuous decoder paused in the barcode callback; pending dialogs are left
        // as they are.
        mBarcodeScannerView.resume();
    }

    @Override
    public void ScanResult(ScanOnResult result) {
        // Subscribers registered under the "scanOnResult" tag get the result; this screen then
        // closes with the same exit animation as a back press.
        RxBus.get().post("scanOnResult", result);
        finish();
        overridePendingTransition(0,R.anim.window_bottom_out);
    }

    @Override
    public boolean hasAuthorize() {
        // Decides whether the pile in serialNum may be opened without the network, using only
        // locally stored data.
        BtUserAuthorize userAuthorize = mDataManager.getSpProvider().loadAuthorize();
        // Role codes "0" and "1" depend on a time-limited authorization record; every other role
        // falls through to the registration and family lists.
        if (userAuthorize.getRoleCode().equals("0") || userAuthorize.getRoleCode().equals("1")) {
            // A zero start or end time means no valid window, so the result is false.
            if (userAuthorize.getEndTime() != 0 && userAuthorize.getStartTime() != 0) {
                // Both ends count: now equal to the start or end time still passes.
                if (System.currentTimeMillis() >= userAuthorize.getStartTime() && System.currentTimeMillis() <= userAuthorize.getEndTime()) {
                    // serialnums is a comma-separated list; for "A1,B2" with serialNum "B2", the
                    // second entry matches and the method returns true.
                    String[] pileArr = userAuthorize.getSerialnums().split(",");
                    for (String pile : pileArr) {
                        if (pile.equals(serialNum))
                            return true;
                    }
                    return false;
                }
            }
            return false;
        } else {
            // Any other role passes if serialNum appears with status 1 in either the registration
            // list or the family list.
            return isRegisterUser() || isFamilyrUser();
        }
    }

    @Override
    public void deviceDisabled() {
        stopWaiting();
        // Built lazily on the first disabled device; its button resumes scanning and the back key
        // cannot close it.
        if (null == deviceDisabledDialog) {
            deviceDisabledDialog = new Builder(ScanActivity.this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView khRoundTextView) {
                    khRoundTextView.setText("该设备已禁用");
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView actionView) {
                    actionView.setText("确定");
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    reScan();
                }
            }).setTitle("温馨提示").setEnableBackKey(false).build();
        }
        // Prevents a second show call while the dialog is already on screen.
        if (!deviceDisabledDialog.isShowing()) {
            deviceDisabledDialog.show();
        }
    }

    /**
     * Serial extracted from the last scanned text; set in findDeviceDetail and read by the
     * authorization checks and by toDetail.
     */
    String serialNum;

    /**
     * True only when a stored registration has this serial and status 1; a null or empty list
     * gives false.
     */
    boolean isRegisterUser() {
        List<BtUserRegister> mAssociatedBtList = mDataManager.getSpProvider().loadRegister();
        if (mAssociatedBtList != null && mAssociatedBtList.size() > 0) {
            for (BtUserRegister register : mAssociatedBtList) {
                if (register.getSerialnum().equals(serialNum) && register.getStatus() == 1)
                    return true;
            }
        }
        return false;
    }

    /**
     * Same test as isRegisterUser, applied to the stored family pile list.
     */
    boolean isFamilyrUser() {
        List<BtFamilyUser> btFamilyList = mDataManager.getSpProvider().loadFamilyPileList();
        if (btFamilyList != null && btFamilyList.size() > 0) {
            for (BtFamilyUser register : btFamilyList) {
                if (register.getSerialnum().equals(serialNum) && register.getStatus() == 1)
                    return true;
            }
        }
        return false;
    }

    /**
     * Central handler for every decoded text from the camera, ML Kit or ZXing; isQR_CODE only
     * matters in result mode, where it is copied into the ScanOnResult.
     */
    void resultContext(boolean isQR_CODE, String qrcodeResult) {
        if (isResult) {
            // In result mode the text is returned directly unless a serial can be extracted and
            // the text also contains "CODE_"; only texts meeting both conditions go to the
            // presenter for a code lookup.
            if (null == StringUtils.getSerialnumByQCode(qrcodeResult) || !qrcodeResult.contains("CODE_")) {
                ScanOnResult result = new ScanOnResult();
                result.setQR_CODE(isQR_CODE);
                result.setResult(qrcodeResult);
                result.setSerialnum(StringUtils.getSerialnumByQCode(qrcodeResult));
                ScanResult(result);
            } else {
                startWaiting("请稍等");
                // The waiting indicator stays up until the presenter answers.
                mPresenter.getCodeByCodeFlag(qrcodeResult);
            }
        } else {
            // Outside result mode the serial check is done twice: once here to reject unknown
            // codes, and again in findDeviceDetail to fill serialNum.
            if (null != StringUtils.getSerialnumByQCode(qrcodeResult)) {
                findDeviceDetail(qrcodeResult);
            } else {
                showAlertNoCancelBtn(getResources().getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView khRoundTextView) {
                        khRoundTextView.setText("非可识别二维码，请重新扫描");
                        khRoundTextView.setGravity(Gravity.CENTER);
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView actionView) {
                        actionView.setText("确定");
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        reScan();
                    }
                });
            }
        }
    }

    /**
     * Opens the system image picker once storage permission is available, asking for it first when
     * needed.
     */
    private void checkStorage() {
        if (Build.VERSION.SDK_INT >= 23) {
            // The permission is checked against the top activity from ActivityUtils, not against
            // this activity directly.
            int checkWriteStoragePermission = ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back to onActivityResult under DEVICE_PHOTO_REQUEST.
                startActivityForResult(photoPickerIntent, DEVICE_PHOTO_REQUEST);
            } else {
                DialogUtils.showPermissionTip(ActivityUtils.getTopActivity(), "读取相册中的二维码图片需要使用到手机存储权限", new Builder.Action() {
                    @Override
                    public void setContent(TextView actionView) {
                        actionView.setText("现在开启");
                        actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        RxPermissions rxPermissions = new RxPermissions(ActivityUtils.getTopActivity());
                        // Asks only after the explanation dialog is confirmed. A denial shows a
                        // warning telling the user to enable storage manually; a grant opens the
                        // picker.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启手机存储权限");
                                } else {
                                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(photoPickerIntent, DEVICE_PHOTO_REQUEST);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Below API 23 permissions are granted at install time, so the picker opens directly.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, DEVICE_PHOTO_REQUEST);
        }
    }

    /**
     * The serialNum parameter hides the field of the same name. A null device becomes an empty
     * string, and a missing gun number becomes 0. Each path that opens the detail then calls
     * finishFB.
     */
    void toPileDetail(String serialNum, Device device) {
        // From API 23 the location permission is needed before the Bluetooth pile detail can be
        // opened.
        if (Build.VERSION.SDK_INT >= 23) {
            // Checks coarse location against the top activity; when it is granted the Bluetooth
            // detail opens at once.
            int checkLocationPermission = ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkLocationPermission == PackageManager.PERMISSION_GRANTED) {
                String gun = "";
                if (device != null) {
                    gun = GsonUtils.toJson(device);
                }
                mRouterMgr.openBlePileDetail(serialNum, gun, device == null || device.getGunNo() == null ? 0 : device.getGunNo());
                finishFB();
            } else {
                // Without location permission, an explanation dialog comes first, and its button
                // starts the runtime request.
                DialogUtils.showPermissionTip(ActivityUtils.getTopActivity(), "使用蓝牙连接需要开启定位权限", new Builder.Action() {
                    @Override
                    public void setContent(TextView actionView) {
                        actionView.setText("现在开启");
                        actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        RxPermissions rxPermissions = new RxPermissions(ActivityUtils.getTopActivity());
                        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // A denial leaves this screen open with a warning to enable
                                // location manually; a grant opens the detail exactly as in the
                                // granted branch above.
                                if (!aBoolean) {
                                    DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启位置信息权限");
                                } else {
                                    String gun = "";
                                    if (device != null) {
                                        gun = GsonUtils.toJson(device);
                                    }
                                    mRouterMgr.openBlePileDetail(serialNum, gun, device == null || device.getGunNo() == null ? 0 : device.getGunNo());
                                    finishFB();
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Below API 23 no runtime check is needed, so the detail opens directly.
            String gun = "";
            if (device != null) {
                gun = GsonUtils.toJson(device);
            }
            mRouterMgr.openBlePileDetail(serialNum, gun, device == null || device.getGunNo() == null ? 0 : device.getGunNo());
            finishFB();
        }
    }

    /**
     * Turns a picked image URI into a file system path for the ZXing fallback, by reading the data
     * column where the URI kind is recognised.
     */
    String getPicturePathFromUri(final Context context, Uri uri) {
        String picturePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (KHFileUtils.isMediaDocument(uri)) {
                // Media document ids have the form type:id, so "image:42" yields "42", which is
                // then looked up by _ID in the external images table.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                picturePath = KHFileUtils.getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (KHFileUtils.isDownloadsDocument(uri)) {
                // For a download document the id is parsed as a long and appended to the public
                // downloads URI; a non-numeric id would throw NumberFormatException here.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                picturePath = KHFileUtils.getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // MediaStore (and general)
            picturePath = KHFileUtils.getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // File
            picturePath = uri.getPath();
        }
        // Null when the URI is a document of another kind or has neither the content nor the file
        // scheme.
        return picturePath;
    }

}
