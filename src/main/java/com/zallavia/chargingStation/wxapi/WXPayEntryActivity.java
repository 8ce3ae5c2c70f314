package com.zallavia.chargingStation.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallavia.library.common.APP;

/**
 * Where WeChat returns a payment's result (WeChat opens <applicationId>.wxapi.WXPayEntryActivity).
 * It hands the result to the recharge screen over RxBus: WX_PAY_SUCCESS, or WX_PAY_CANCLE for a
 * failed or cancelled payment, whose order the recharge screen then cancels.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP.WEIXIN_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.get().post(resp.errCode == BaseResp.ErrCode.ERR_OK ? "WX_PAY_SUCCESS" : "WX_PAY_CANCLE", resp.errCode);
        }
        finish();
    }
}
