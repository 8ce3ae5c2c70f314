package com.zallavia.charging;

import android.app.Activity;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PersonalApiModel;

import javax.inject.Inject;

/**
 * 充电测试页面. Only the charging ActivityComponent names it (inject with the two API models); no
 * route or caller opens it, so it holds just the members its injector sets.
 */
public class TestChargingActivity extends Activity {
    @Inject
    PersonalApiModel mPersonalApiModel;
    @Inject
    ChargingApiModel mChargingApiModel;
}
