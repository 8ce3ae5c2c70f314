/*
 * Shows charging stations on an AMap map view together with the user's location, a station popup
 * opened by tapping a marker, and buttons to go back, locate, scan and list. The activity owns the
 * map and the location client and passes each lifecycle callback on to both. MapPresenter receives
 * location results and camera changes, then drives the screen back through MapContract.View calls
 * such as moveCamera and addStation. Each marker carries its Station object, and the marker-click
 * path reads it to fill the popup and to swap between normal and enlarged icons. The alert and
 * location-error dialogs share one flag, so only one prompt shows until something sets the flag
 * again.
 */
package com.zallavia.pile.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.APP;
import com.zallavia.library.configuration.GlideApp;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.R2;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.pile.utils.StationPopwindow;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.inject.Inject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Handles the map's marker and map clicks itself, and init() registers it as both listeners.
 */
public class MapActivity extends MVPActivity<MapPresenter> implements MapContract.View, AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    /**
     * Butter Knife binding assigns this field, so it is null until binding has run, and the
     * lifecycle methods check for that before passing calls on.
     */
    @BindView(R2.id.map)
    public MapView mMap;

    /**
     * Filled by initInject() through the Dagger activity component.
     */
    @Inject
    public PileApiModel mPileApiModel;
    /**
     * Taken from mMap in init(). Every marker, camera and blue-dot call goes through it, so init()
     * must run before any of them.
     */
    public AMap mAMap;
    /**
     * Created on the first marker click and reused after that. It also remembers which marker is
     * currently enlarged.
     */
    public StationPopwindow mStationPop;

    /**
     * Built by initLocationClient(), started in onResume and stopped in onPause, and destroyed and
     * rebuilt by moveCamera().
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    public MyLocationStyle myLocationStyle;

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this)
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs onCreate with the saved state before it can draw; the call is skipped
        // while mMap is still unbound.
        if (mMap != null)
            mMap.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mlocationClient != null)
            mlocationClient.startLocation();
        if (mMap != null)
            mMap.onResume();
        // If both the GPS and network providers are off, the dialog flag is set again, so the
        // settings prompt reappears on each return to the screen while location services stay off.
        if (!isLocationServiceEnabled()) {
            isTipLocationError = true;
            showLocationError("定位服务没有开启，请在设置中打开定位服务开关");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mlocationClient != null)
            mlocationClient.stopLocation();
        if (mMap != null)
            mMap.onPause();
    }

    @Override
    protected void onDestroy() {
        // Map and client are released before the base class tears the activity down.
        if (mMap != null)
            mMap.onDestroy();
        if (mlocationClient != null)
            mlocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        immersive = false;
        return R.layout.activity_map;
    }

    @Override
    protected void init() {
        isLight = false;
        setStatusBarOfColor(getResources().getColor(R.color.White));
        super.init();
        // mAMap must be assigned before initLocationClient(), which applies the blue-dot style to
        // it.
        mAMap = mMap.getMap();
        initLocationClient();
        mAMap.getUiSettings().setZoomControlsEnabled(false); //消除缩放按钮
        mAMap.getUiSettings().setLogoPosition(-1);//消除logo
        // Zoom 15 matches the level moveCamera() uses when it recenters.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Camera changes go to the presenter, while marker and map taps come to this activity.
        mAMap.setOnCameraChangeListener(mPresenter);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnMapClickListener(this);

    }

    /**
     * 初始化定位
     */
    void initLocationClient() {
        //初始化定位
        //启动定位
        if (mlocationClient == null)
            try {
                // The client is only built when none exists, so repeated calls keep the running
                // one. The presenter receives its fixes, and the client starts right away in
                // high-accuracy mode. If the constructor throws, the stack trace is printed and
                // mlocationClient stays null, which the lifecycle null checks tolerate.
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();

                //设置定位监听
                mlocationClient.setLocationListener(mPresenter);
                //设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }

        // The blue-dot style is rebuilt on every call, even when the client already existed. It
        // uses a 3000 ms interval, and with a zero-width border and transparent fill no accuracy
        // circle is drawn around the dot.
        myLocationStyle = new MyLocationStyle();
        //初始化定位蓝点样式类
        myLocationStyle.interval(3000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);//设置定位蓝点的Style
        myLocationStyle.strokeWidth(0); // 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT); // 设置圆形的填充颜色

        mAMap.setMyLocationStyle(myLocationStyle);

        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        myLocationStyle.showMyLocation(true);
    }

    /**
     * 重新定位
     */
    @Override
    public void moveCamera(double lat, double lgt) {
        // Dropping the reference makes initLocationClient build a new client. The old client is
        // destroyed first.
        if (mlocationClient != null)
            mlocationClient.onDestroy();
        mlocationClient = null;
        initLocationClient();
        // Clears the map's overlays, so station markers added earlier are gone after a recenter
        // until addStation runs again.
        mAMap.clear(false);
        mAMap.reloadMap();
        LatLng latLng = new LatLng(lat, lgt);
        // Centers on the given point at zoom 15. For example, moveCamera(30.0, 120.0) shows that
        // coordinate at zoom 15.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));


    }

    /**
     * 添加桩的标记
     */
    @Override
    public void addStation(Station station) {

        //这里直接用Glide的new SimpleTarget<Drawable>()
        GlideApp.with(APP.getInstance())
                .load(station.getMapIconPath())
                .transforms(new CenterCrop(), new CircleCrop())
                .into(new SimpleTarget<Drawable>() {
                    // Glide loads the icon with the application context and crops it to a circle,
                    // so markers appear asynchronously, in whatever order the loads finish. When
                    // the load fails, the marker uses marker_layout's own image, so the station
                    // still gets a marker.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        View view = View.inflate(MapActivity.this, R.layout.marker_layout, null);
                        Bitmap bitmap = convertViewToBitmap(view);
                        MarkerOptions otMarkerOption = new MarkerOptions().position(new LatLng(station.getLat(), station.getLgt()))
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).draggable(false);

                        // Storing the Station on the marker is what lets onMarkerClick and
                        // setMarkerIcon read the station back later.
                        mAMap.addMarker(otMarkerOption).setObject(station);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // On success, the circular drawable goes into the layout's ImageView
                        // before the view is rendered into the marker bitmap.
                        View view = View.inflate(MapActivity.this, R.layout.marker_layout, null);
                        ImageView item = view.findViewById(R.id.imageview);
                        //ImageView设置图片
                        item.setImageDrawable(resource);
                        Bitmap bitmap = convertViewToBitmap(view);
                        MarkerOptions otMarkerOption = new MarkerOptions().position(new LatLng(station.getLat(), station.getLgt()))
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).draggable(false);

                        mAMap.addMarker(otMarkerOption).setObject(station);
                    }
                });

    }


    /**
     * Renders a view that is not attached to any window. UNSPECIFIED specs let it measure at its
     * natural size, layout places it at that size from the origin, and the drawing cache supplies
     * the pixels. The returned bitmap is the view's own cache object.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 地图桩点的簇集操作
     */
    @Override
    public void onNearGroupResult(Object object) {

    }

    @Override
    public MapView getMapView() {
        // Gives the presenter access to the bound map view through MapContract.View.
        return mMap;
    }

    @Override
    public AMap getAMap() {
        return mAMap;
    }


    /**
     * A one-shot gate shared by showAlert and showLocationError. Each shows its dialog only while
     * the flag is true and clears it, so a second prompt is held back until onResume or
     * onMapLocation finds location services off and sets it again.
     */
    boolean isTipLocationError = true;

    /**
     * 显示提示对话框
     */

    @Override
    public void showAlert(String title, String content) {
        // Shows nothing unless the gate is set. Otherwise it passes to the inherited
        // three-argument showAlert, with the content padded left and right and a single confirm
        // button that only dismisses.
        if (isTipLocationError) {
            isTipLocationError = false;
            showAlert(title, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView textView) {
                    textView.setText(content);
                    textView.setPadding((int) getResources().getDimension(com.zallavia.library.R.dimen.activity_vertical_margin),
                            0, (int) getResources().getDimension(com.zallavia.library.R.dimen.activity_vertical_margin), 0);
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView action) {
                    action.setText("确定");
                    action.setTextColor(ContextCompat.getColor(mContext, com.zallavia.library.R.color.main_text_color));
                    action.setTextSize(KHDisplayUtils.pxToDp((int) mContext.getResources().getDimension(com.zallavia.library.R.dimen.grid_15)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 定位错误处理
     */

    @Override
    public void showLocationError(String errStr) {
        // Builds a two-button dialog: cancel only dismisses, and the other button opens the system
        // location settings screen. The back key cannot close it.
        if (isTipLocationError) {
            isTipLocationError = false;
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView textView) {
                    textView.setText(errStr);
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView action) {
                    action.setText(getString(com.zallavia.charging.R.string.cancle));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    isTipLocationError = false;
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView action) {
                    action.setText("去开启");
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }).setTitle("定位失败")
                    .setEnableBackKey(false)
                    .build().show();
        }
    }

    /**
     * 地图的点击事件
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }


    /**
     * 地图标志点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Relies on every marker holding a Station placed there by addStation.
        Station station = (Station) marker.getObject();
        // The popup is built once. Its dismiss listener shrinks whichever marker is current back
        // to the normal icon.
        if (mStationPop == null) {
            mStationPop = new StationPopwindow(mContext);
            mStationPop.setInterceptTouchEvent(false);
            mStationPop.setDismissWhenTouchOutside(true);

            mStationPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mStationPop.getMarker() != null)
                        setMarkerIcon(mStationPop.getMarker(), true);
                }
            });
        }
        // The previous selection is shrunk before the tapped marker is enlarged and recorded, so
        // the popup always points at the latest marker.
        Marker preMarker = mStationPop.getMarker();
        if (preMarker != null) {
            setMarkerIcon(preMarker, true);
        }
        setMarkerIcon(marker, false);
        mStationPop.setMarker(marker);
        // Navigation shows the action sheet from DialogUtils only when one is returned. Tapping
        // the popup routes to the station detail screen and passes the station as JSON.
        mStationPop.setData(station)
                .setOnNavigationClicListener(view -> {
                    ActionSheetDialog actionSheetDialog = DialogUtils.openNavigation(MapActivity.this, station);
                    if (actionSheetDialog != null)
                        actionSheetDialog.show();
                })
                .setOnPopClickListener(view -> {
                    ARouter.getInstance()
                            .build("/pile/toStationDetail")
                            .withString("station", GsonUtils.toJson(station))
                            .navigation();
                });
        mStationPop.showPopupWindow();
        // Returning false leaves the click unconsumed, so the map's default handling still runs.
        return false;
    }

    /**
     * 设置桩点高亮
     */
    private void setMarkerIcon(Marker marker, boolean normal) {
        // normal picks marker_layout and otherwise marker_layout_big. The icon changes only when
        // the Glide load finishes, and a failed load still swaps the layout, just without the
        // downloaded image.
        Station station = (Station) marker.getObject();
        //这里直接用Glide的new SimpleTarget<Drawable>()
        GlideApp.with(APP.getInstance())
                .load(station.getMapIconPath())
                .transforms(new CenterCrop(), new CircleCrop())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        View view = View.inflate(MapActivity.this, normal ? R.layout.marker_layout : R.layout.marker_layout_big, null);
                        Bitmap bitmap = convertViewToBitmap(view);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        View view = View.inflate(MapActivity.this, normal ? R.layout.marker_layout : R.layout.marker_layout_big, null);
                        ImageView item = view.findViewById(R.id.imageview);
                        //ImageView设置图片
                        item.setImageDrawable(resource);
                        Bitmap bitmap = convertViewToBitmap(view);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    }
                });


    }


    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    @OnClick(R2.id.rl_iv_map_location)
    public void onMapLocation() {
        // The service check runs first. With providers off, the flag is set again so the settings
        // prompt shows even if an earlier dialog cleared it; otherwise permission handling
        // follows.
        if (!isLocationServiceEnabled()) {
            isTipLocationError = true;
            showLocationError("定位服务没有开启，请在设置中打开定位服务开关");
            return;
        }
        judgePermission();
    }

    @OnClick(R2.id.rl_iv_map_scan)
    public void onMapScan() {
        // Opens the scan screen, sliding in from the bottom.
        ARouter.getInstance()
                .build("/pile/toScan")
                .withTransition(R.anim.window_bottom_in, 0)
                .navigation(MapActivity.this);

    }


    @OnClick(R2.id.rl_iv_map_list)
    public void onMapList() {
        // Opens the search list with a left slide in and out.
        ARouter.getInstance()
                .build("/pile/toSearch")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(MapActivity.this);

    }

    //高德地图获取sha1
    public String sHA1() {
        // Computes the SHA-1 of the first signing certificate as uppercase hex pairs joined by
        // colons. It returns null if the package or the algorithm cannot be found.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes FF
                // rather than FFFFFFFF. A single digit is padded, so 0x0A becomes 0A.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            Log.i("sHA1", result);
            // Drops the trailing colon: bytes 0A and FF build 0A:FF: and return 0A:FF. The logged
            // value still ends with the colon.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    void judgePermission() {
        // Checks fine-location permission against the top activity. On both this path and the
        // post-request path, AMap's privacy-agree flag is set before the presenter starts
        // locating.
        if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            MapsInitializer.updatePrivacyAgree(this, true);
            mPresenter.location();
        } else {
            // Without permission, an explanation dialog comes first, and the system request is
            // made only when its button is tapped. A denial shows a warning asking the user to
            // grant the permission by hand.
            showAlert("温馨提示", new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView textView) {
                    textView.setText("我们需要您的位置信息来获取附近站点信息及导航");
                    textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView action) {
                    action.setText("现在开启");
                    action.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    RxPermissions rxPermissions = new RxPermissions(ActivityUtils.getTopActivity());
                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(aBoolean -> {
                                if (!aBoolean) {
                                    DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启位置信息权限");
                                } else {
                                    MapsInitializer.updatePrivacyAgree(MapActivity.this, true);
                                    mPresenter.location();
                                }
                            });
                }
            });
        }
    }

    boolean isLocationServiceEnabled() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on, so network-only positioning
        // counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


}
