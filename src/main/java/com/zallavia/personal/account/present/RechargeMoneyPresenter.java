/*
 * Runs a wallet recharge screen. It checks the typed amount against a fixed grid of presets and
 * fetches the merchant's MerchantMode and RefundMode for the view. It then asks the server for a
 * recharge order by WeChat, Alipay or UnionPay (ChinaPay) and hands the reply to a private
 * per-channel method that launches the matching payment SDK. Request failures become toasts plus a
 * call to mView.checkRechargeBtnState. A failed or cancelled Alipay payment sends cancelRecharge
 * for the order number. mPersonalApiModel is set by field injection after the constructor returns,
 * so only methods called later may use it.
 */
package com.zallavia.personal.account.present;

import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.chinapay.mobilepayment.activity.MainActivity;
import com.chinapay.mobilepayment.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.http.entity.MerchantMode;
import com.zallavia.data.http.entity.PayResult;
import com.zallavia.data.http.entity.RechargeOrder;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.library.common.APP;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.personal.account.contract.RechargeMoneyContract;
import com.zallavia.utils.task.BackgroundWork;
import com.zallavia.utils.task.Completion;
import com.zallavia.utils.task.KHTinyTasks;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHStringUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per activity scope. It is built through RechargeMoneyPresenter_Factory, which runs
 * the constructor first and then fills mPersonalApiModel.
 */
@ActivityScope
public class RechargeMoneyPresenter extends RxPresenter<RechargeMoneyContract.View> implements RechargeMoneyContract.Presenter {

    DataManager mDataManager;
    @Inject
    PersonalApiModel mPersonalApiModel;

    /**
     * Preset amounts shown as a grid, each a number followed by the 元 suffix.
     * checkInputInGridPosition strips that suffix before comparing, so any new entry must keep
     * this "number元" form.
     */
    List<String> mDefaultMoneyList = new ArrayList<>();

    @Inject
    public RechargeMoneyPresenter(DataManager dataManager) {
        mDataManager = dataManager;
        mDefaultMoneyList = new ArrayList<>();
        mDefaultMoneyList.add("30元");
        mDefaultMoneyList.add("50元");
        mDefaultMoneyList.add("100元");
        mDefaultMoneyList.add("200元");
        mDefaultMoneyList.add("300元");
        mDefaultMoneyList.add("500元");
    }

    @Override
    public boolean checkRechagerAble(String s) {
        boolean flag = false;
        if (s.length() > 0) {
            try {
                if (Double.parseDouble(s.toString()) > 0) {
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    @Override
    public int checkInputInGridPosition(String s) {
        // Returns the index of the preset whose numeric value equals the input, or -1. Values are
        // compared as doubles, so "100" and "100.0" both give 2, while "120" or an invalid string
        // gives -1.
        int position = -1;
        if (checkRechagerAble(s)) {
            double f = Double.parseDouble(s.toString());
            int found = -1;
            try {
                for (int i = 0; i < mDefaultMoneyList.size(); i++) {
                    // The loop does not break, so if two presets had the same value the later
                    // index would win.
                    if (f == Double.parseDouble(mDefaultMoneyList.get(i).replace("元", ""))) {
                        found = i;
                    }
                }
                position = found;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return position;
    }

    @Override
    public void loadOrderInfo(SimpleActivity aty, String amount, String merchantId, int paytype) {
        // Nothing is sent unless both amount and merchantId are non-empty. checkParams shows the
        // toast in that case. A paytype that matches none of the three ordinals also sends
        // nothing.
        if (checkParams(amount, merchantId)) {
            //微信支付
            if (paytype == payType.WX.ordinal()) {
                mPersonalApiModel.weChatPay(amount, merchantId, new CommonSubscriber<RechargeOrder>() {
                    @Override
                    public void onNext(RechargeOrder rechargeOrder) {
                        wechatPay(aty, rechargeOrder);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this WeChat branch also passes the error to the base
                        // CommonSubscriber handler before showing its own toast.
                        super.onError(e);
                        if (e instanceof ApiException) {
                            if (KHStringUtils.isEmpty(e.getMessage())) {
                                KHToast.error("充值失败，请重试！");
                            } else {
                                KHToast.error(e.getMessage());
                            }
                        } else {
                            KHToast.error("网络异常，请检查网络连接!");
                        }
                        // Lets the view re-evaluate its recharge button after a failed order
                        // request.
                        mView.checkRechargeBtnState();
                    }
                });
            }

            //支付宝支付
            else if (paytype == payType.ZFB.ordinal()) {
                mPersonalApiModel.aliPay(amount, merchantId, new CommonSubscriber<RechargeOrder>() {
                    @Override
                    public void onNext(RechargeOrder rechargeOrder) {
                        aliPay(aty, rechargeOrder);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            if (KHStringUtils.isEmpty(e.getMessage())) {
                                KHToast.error("充值失败，请重试！");
                            } else {
                                KHToast.error(e.getMessage());
                            }
                        } else {
                            KHToast.error("网络异常，请检查网络连接!");
                        }
                        mView.checkRechargeBtnState();
                    }
                });
            }

            //银联支付
            else if (paytype == payType.YL.ordinal()) {
                // The UnionPay reply is untyped. ylPay expects it to be a Map of order fields.
                mPersonalApiModel.ylPay(amount, merchantId, new CommonSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        ylPay(aty, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            if (KHStringUtils.isEmpty(e.getMessage())) {
                                // For UnionPay, an ApiException with no message is shown as the
                                // merchant not supporting UnionPay recharge, rather than as a
                                // generic failure.
                                KHToast.error("该商户不支持银联充值");
                            } else {
                                KHToast.error(e.getMessage());
                            }
                        } else {
                            KHToast.error("网络异常，请检查网络连接!");
                        }
                        mView.checkRechargeBtnState();
                    }
                });
            }
        }
    }

    @Override
    public void findRefundType(String merchantId) {
        // A null merchant id gets no request, and the view receives null at once. A request error
        // also sends null, so loadRefundType must accept null.
        if (merchantId == null) {
            mView.loadRefundType(null);
        } else {
            mPersonalApiModel.getAccountRefundMode(merchantId, new CommonSubscriber<RefundMode>() {
                @Override
                public void onNext(RefundMode refundMode) {
                    mView.loadRefundType(refundMode);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.loadRefundType(null);
                }
            });
        }


    }

    @Override
    public void findRechargeayWay(String merchantId) {
        mPersonalApiModel.getMerchantMode(merchantId, new CommonSubscriber<MerchantMode>() {
            @Override
            public void onNext(MerchantMode merchantMode) {
                mView.loadMerchantMode(merchantMode);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are not toasted here. The text goes to loadErrorMerchantMode: the server
                // message if present, otherwise a fixed fallback. Non-API errors are reported as a
                // network problem.
                if (e instanceof ApiException) {
                    if (KHStringUtils.isEmpty(e.getMessage())) {
                        mView.loadErrorMerchantMode("获取支付方式失败");
                    } else {
                        mView.loadErrorMerchantMode(e.getMessage());
                    }
                } else {
                    mView.loadErrorMerchantMode("网络异常，请检查网络连接!");
                }
            }
        });
    }

    @Override
    public void cancelRecharge(String out_trade_no) {
        // Fire-and-forget request. Both the reply and errors past the base handler are ignored, so
        // callers get no confirmation.
        mPersonalApiModel.cancelRecharge(out_trade_no, new CommonSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * 支付宝充值
     */
    private void aliPay(SimpleActivity aty, RechargeOrder rechargeOrder) {
        rechargeOrder.getSdkParam();
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs through KHTinyTasks as
        // background work and its result map comes back in the Completion. The second argument
        // asks the Alipay SDK to show its loading indicator.
        KHTinyTasks.perform(new BackgroundWork<Map<String, String>>() {
            @Override
            public Map<String, String> doInBackground() throws Exception {
                PayTask alipay = new PayTask(aty);
                return alipay.payV2(rechargeOrder.getSdkParam(), true);
            }
        }, new Completion<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> result) {
                PayResult payResult = new PayResult(result);

                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    KHToast.success("支付宝充值成功");
                    RxBus.get().post("UPDATE_MYCARDS", "");
                    aty.finish();
                } else {
                    if (TextUtils.equals(resultStatus, "6001")) {
                        KHToast.info("用户取消了充值");
                    } else {
                        KHToast.info("支付宝充值失败");
                    }
                    cancelRecharge(rechargeOrder.getOutTradeNo());
                }
            }

            @Override
            public void onError(Exception ignored) {
                KHToast.error("支付宝支付异常中断");
            }
        });
    }


    /**
     * 银联充值
     */
    private void ylPay(SimpleActivity aty, Object payParam) {

        // Each entry of the order map is copied into a JSONObject. A JSONException stops the copy
        // and is only logged, and the activity still starts with whatever was copied.
        Map<String, Object> map = (Map<String, Object>) payParam;

        JSONObject tn = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                tn.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.setPackageName("com.zallavia.personal");

        // The serialized order goes to the ChinaPay MainActivity as the "orderInfo" extra, and the
        // "mode" extra is set to "00". This method gets no payment result back.
        Intent intent = new Intent(aty, MainActivity.class);
        intent.putExtra("orderInfo", tn.toString());
        intent.putExtra("mode", "00");
        aty.startActivity(intent);
    }

    /**
     * 微信充值
     */
    private void wechatPay(SimpleActivity aty, RechargeOrder rechargeOrder) {
        // A server-supplied appId is stored in the global APP.WEIXIN_APPID, and the same id is
        // used to create and register the IWXAPI.
        if (!KHDataUtils.isEmpty(rechargeOrder.getAppId())) {
            APP.WEIXIN_APPID = rechargeOrder.getAppId();
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(aty, KHDataUtils.isEmpty(rechargeOrder.getAppId()) ? "YOUR_WECHAT_APP_ID" : rechargeOrder.getAppId());
        msgApi.registerApp(KHDataUtils.isEmpty(rechargeOrder.getAppId()) ? "YOUR_WECHAT_APP_ID" : rechargeOrder.getAppId());
        // Without an installed WeChat client the method stops after a toast. The order is neither
        // sent nor cancelled, and the view's button state is not refreshed.
        if (!msgApi.isWXAppInstalled()) {
            KHToast.error("未安装微信客户端，支付失败");
            return;
        }
        // Every PayReq field is copied from the server's order reply, including the signature, so
        // the presenter neither computes nor checks any of them.
        PayReq req = new PayReq();
        req.appId = rechargeOrder.getAppId();
        req.partnerId = rechargeOrder.getMchId();
        req.prepayId = rechargeOrder.getPre_pay_id();
        req.packageValue = rechargeOrder.getPackAge();
        req.nonceStr = rechargeOrder.getNonceStr();
        req.timeStamp = rechargeOrder.getTimestamp();
        req.sign = rechargeOrder.getSign();
        //发送微信支付请求
        msgApi.sendReq(req);
        // sendReq only opens WeChat and returns no payment outcome here. The order number is
        // handed to the view so it keeps it after the request is sent.
        if (rechargeOrder.getOut_trade_no() != null) {
            mView.setWxOutTradeNo(rechargeOrder.getOut_trade_no());
        }

    }


    @Override
    public void detachView() {
        // The API model is detached as well as the base presenter.
        super.detachView();
        mPersonalApiModel.detachView();
    }

    /**
     * 校验参数
     */
    private boolean checkParams(String amount, String merchantId) {
        // The amount is checked before the merchant id, so at most one toast appears, taken from
        // string resources.
        if (KHDataUtils.isEmpty(amount)) {
            KHToast.error(KHUtils.getContext().getResources().getString(R.string.text_put_in_money));
            return false;
        }
        if (KHDataUtils.isEmpty(merchantId)) {
            KHToast.error(KHUtils.getContext().getResources().getString(R.string.text_account_empty));
            return false;
        }
        return true;
    }

    /**
     * Returns the same list instance, not a copy, so changes made by a caller alter the presets
     * used by checkInputInGridPosition.
     */
    public List<String> getmDefaultMoneyList() {
        return mDefaultMoneyList;
    }

    /**
     * The declaration order fixes the ordinals that loadOrderInfo compares with paytype.
     * Reordering the constants changes which channel each caller's number selects.
     */
    enum payType {
        WX, ZFB, YL
    }
}
