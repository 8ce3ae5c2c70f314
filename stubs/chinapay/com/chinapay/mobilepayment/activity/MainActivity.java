// Stand-in for the ChinaPay (UnionPay) mobile payment SDK (com.chinapay.mobilepayment), which no
// registry here serves. A payment service is not rebuilt: this stand-in answers unpaid.
// The SDK's payment screen: it takes the order (extra "orderInfo"), pays nothing, leaves an unpaid
// result for the calling app to read in Utils.getResultInfo(), and closes.
package com.chinapay.mobilepayment.activity;

import android.app.Activity;
import android.os.Bundle;

import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultInfo.setOrderInfo(getIntent().getStringExtra("orderInfo"));
        Utils.setResultInfo(ResultInfo.unpaid());
        finish();
    }
}
