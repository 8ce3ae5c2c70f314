package com.zallavia.charging.common;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter's SerializationService for the charging routes: the personal one's JSON, under this
 * module's path.
 */
@Route(path = "/chargingService/json")
public class JsonServiceImpl extends com.zallavia.personal.common.JsonServiceImpl {
}
