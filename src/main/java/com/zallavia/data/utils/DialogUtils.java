/*
 * Builds the app's dialogs for permission prompts and for choosing a navigation app. The two
 * permission methods pass a text-content callback and buttons to Builder and show the dialog at
 * once through SimpleDialogFactory. openNavigation works differently: it either routes straight to
 * the in-app navigation page or returns a configured action sheet that the caller still has to
 * show.
 */
package com.zallavia.data.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zallavia.data.R;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.library.widget.dialog.SimpleDialogFactory;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * This is the same string as the platform's application-details settings action. Paired with a
     * package: URI, it opens this app's page in system settings.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";

    /**
     * Shows the tip with a cancel button, and uses the caller's action as the second button, so
     * the caller decides what confirming does.
     */
    public static void showPermissionTip(final Activity atc, final String tip, Builder.Action action) {
        SimpleDialogFactory.create(new Builder(atc, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView TV) {
                TV.setText(tip);
                // getDimension returns pixels; the value is truncated to int and passed through
                // KHDisplayUtils.pxToDp before being used as the text size.
                TV.setTextSize(KHDisplayUtils.pxToDp((int) atc.getResources().getDimension(R.dimen.text_size_normal)));
                TV.setTextColor(ContextCompat.getColor(atc, R.color.main_text_color));
                // Sets only horizontal padding, 10 dp on each side converted to pixels; vertical
                // padding is zero.
                TV.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
            }
        })
                .setEnableBackKey(false)
                .addCancelBtn("取消")
                .addAction(action)).show();
    }

    /**
     * Unlike showPermissionTip, the text keeps the view's default styling and the second button is
     * fixed: it opens this app's details page in system settings.
     */
    public static void showPermissionWarning(final Activity atc, final String tip) {
        SimpleDialogFactory.create(new Builder(atc, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView TV) {
                TV.setText(tip);
            }
        })
                .setEnableBackKey(false)
                .addCancelBtn("取消")
                .addAction(new Builder.Action() {

                    @Override
                    public void setContent(TextView TV) {
                        TV.setText("去设置");
                        TV.setTextColor(ContextCompat.getColor(atc, R.color.main_text_color));
                        TV.setTextSize(KHDisplayUtils.pxToDp((int) atc.getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        DeviceUtils.getManufacturer();
                        // 打开本应用的系统详情设置页
                        Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package", atc.getPackageName(), null));
                        // Uri.fromParts builds package:<this app's package name>, which tells the
                        // settings action which app's page to open.
                        atc.startActivity(intent);
                    }
                })).show();
    }

    /**
     * Returns null when the in-app navigation was opened directly; otherwise it returns an action
     * sheet that has not been shown yet. Callers must check for null and call show() themselves.
     */
    public static ActionSheetDialog openNavigation(Activity atc, Station station) {
        ActionSheetDialog dialog;

        List<String> arr = new ArrayList<>();
        // Options are added in a fixed order: each map app only when isAvilible reports its
        // package, and the built-in entry always last. For example, if only the second package is
        // present the list has two entries, at positions 0 and 1.
        if (com.zallavia.library.utils.DeviceUtils.isAvilible(atc, "com.baidu.BaiduMap")) {
            arr.add("百度地图");
        }

        if (com.zallavia.library.utils.DeviceUtils.isAvilible(atc, "com.autonavi.minimap")) {
            arr.add("高德地图");
        }

        arr.add("自带导航");
        // 未安装第三方地图时直接使用自带导航
        if (arr.size() == 1) {
            // Passes the station's latitude and longitude to the /pile/toNavigation route as
            // doubles, with slide transition animations.
            ARouter.getInstance().build("/pile/toNavigation").withDouble("destinationPositionLat", station.getLat()).withDouble("destinationPositionLgt", station.getLgt())
                    .withTransition(R.anim.window_right_in, R.anim.window_left_out).navigation(atc);
            return null;
        }

        String[] strings = arr.toArray(new String[]{});
        // The same array is shown as the items and later indexed by click position, so position 0
        // is always the first option added above.
        dialog = new ActionSheetDialog(atc, strings, null);
        // cancelText is called twice: first with the label, then with an int colour, which selects
        // the colour overload.
        dialog.isTitleShow(true).title("导航")
                .titleBgColor(ContextCompat.getColor(atc, R.color.colorPrimary))
                .titleTextColor(Color.WHITE)
                .titleTextSize_SP(18)
                .cancelText("取消")
                .cancelText(ContextCompat.getColor(atc, R.color.colorPrimary))
                .itemTextSize(15)
                .dividerHeight(KHDisplayUtils.pxToDp(1))
                .dividerColor(ContextCompat.getColor(atc, R.color.line))
                .itemPressColor(ContextCompat.getColor(atc, R.color.mask_color))
                .itemTextColor(ContextCompat.getColor(atc, R.color.text_black));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choices are matched by their label text, so these strings must stay identical to
                // the ones added to arr.
                String click = strings[position];
                if (click.equals("百度地图")) {
                    //百度地图
                    String PACKAGES = "intent://map/direction?origin=我的位置&destination=latlng:"
                            + station.getLat() + "," + station.getLgt()
                            + "|name:" + Uri.encode(station.getName())
                            + "&mode=driving" + "&src=示例公司|"
                            + atc.getResources().getString(R.string.app_name) + "#Intent;" + "scheme=bdapp;" + "package=com.baidu.BaiduMap;" + "end";

                    Intent intent;
                    try {
                        intent = Intent.parseUri(PACKAGES, 0);
                        atc.startActivity(intent); // 启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (click.equals("高德地图")) {
                    //高德地图
                    Intent intent = null;
                    try {
                        // Intent.getIntent is the deprecated form of parseUri; the station name
                        // is encoded, but the app name is appended unencoded, so reserved URI
                        // characters in it change the query.
                        intent = Intent.getIntent(
                                "androidamap://navi?sourceApplication=" + atc.getResources().getString(R.string.app_name) + "&poiname=" + Uri.encode(station.getName()) + "&lat=" + station.getLat()
                                        + "&lon=" + station.getLgt() + "&dev=" + 0);
                        atc.startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other label, which here can only be the built-in entry, opens the same
                    // in-app route as the no-map case.
                    ARouter.getInstance().build("/pile/toNavigation").withDouble("destinationPositionLat", station.getLat()).withDouble("destinationPositionLgt", station.getLgt())
                            .withTransition(R.anim.window_right_in, R.anim.window_left_out).navigation(atc);
                }
                // Runs after every branch, including when starting the external app failed with a
                // logged exception.
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
