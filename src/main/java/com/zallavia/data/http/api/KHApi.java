/*
 * Declares the HTTP contract that Retrofit turns into calls for account, station search, charging,
 * payment, invoicing, refund, vehicle, pile rule and binding features. Every method sends one
 * form-encoded POST whose only field, requestParams, carries a string the caller has already
 * built. Each method returns a Flowable that emits the server reply wrapped in Response, with the
 * payload type named in its signature. Paths without a leading slash resolve under the Retrofit
 * base URL's path, while paths starting with "/app/" replace that path and resolve from the host
 * root. None of the methods declares headers, query parameters or other fields.
 */
package com.zallavia.data.http.api;

import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.entity.PriceRuleVersion;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.entity.User;
import com.zallavia.data.entity.binData;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.data.http.entity.Car;
import com.zallavia.data.http.entity.CarBrand;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.data.http.entity.CodeFlag;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.FactoryParamModel;
import com.zallavia.data.http.entity.FeedBack;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.InvoiceAllData;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.http.entity.Merchant;
import com.zallavia.data.http.entity.MerchantMode;
import com.zallavia.data.http.entity.NewVersionData;
import com.zallavia.data.http.entity.OperatorInfo;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RechargeOrder;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.entity.RefundRecordList;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.entity.StationResult;
import com.zallavia.data.http.entity.imageCode;
import com.zallavia.data.http.entity.invoiceConfig;
import com.zallavia.data.http.entity.pileVersion;
import com.zallavia.data.http.entity.ruleVo;
import com.zallavia.data.http.entity.sendStartChargeCmdVo;
import com.zallavia.data.http.response.Response;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KHApi {
    /**
     * 用户登录
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/login")
    Flowable<Response<User>> login(
            @Field("requestParams") String collection
    );

    /**
     * 用户注册
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/register")
    Flowable<Response<Object>> register(
            @Field("requestParams") String collection
    );

    //退出登录
    @FormUrlEncoded
    @POST("center/logout")
    Flowable<Response<Object>> logout(@Field("requestParams") String collection);

    //获取验证码
    @FormUrlEncoded
    @POST("center/getcode")
    Flowable<Response<Object>> getCode(@Field("requestParams") String collection);

    /**
     * 忘记密码
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/forgetpassword")
    Flowable<Response> forgetPassword(@Field("requestParams") String collection);

    /**
     * 忘记密码重置密码
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/changPasswordByCode")
    Flowable<Response<Object>> changPasswordByCode(@Field("requestParams") String collection);

    /**
     * 修改密码
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/changpassword")
    Flowable<Response<Object>> changpassword(@Field("requestParams") String collection);

    /**
     * 查询支付设置
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/getMerchantsPayType")
    Flowable<Response<MerchantMode>> getMerchantMode(@Field("requestParams") String collection);

    /**
     * 获得线路信息
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("findPile/findGroup")
    Flowable<Response<ResultList<Station>>> findGroup(@Field("requestParams") String collection);

    /**
     * 获取站点详情
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("findPile/findGroupDetail")
    Flowable<Response<StationResult>> findGroupDetail(@Field("requestParams") String collection);

    /**
     * 获取充电桩信息
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("charge/findDevice")
    Flowable<Response<ResultList<Device>>> findDevice(@Field("requestParams") String collection);

    /**
     * 创建获取桩状态的请求
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("charge/findDeviceReallyData")
    Flowable<Response<RealData>> findDeviceReallyResult(@Field("requestParams") String collection);

    /**
     * 获取单枪桩状态
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("charge/reqRealData")
    Flowable<Response<RealData>> findGunReallyResult(@Field("requestParams") String collection);

    /**
     * 其他功能  - 获取价格
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/findDeviceRule")
    Flowable<Response<List<PriceEntity>>> findDeviceRule(@Field("requestParams") String collection);

    /**
     * 创建发送电桩订单列表的请求
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/findOrders")
    Flowable<Response<ResultList<Order>>> findOrders(@Field("requestParams") String collection);

    /**
     * 按分类获取订单列表
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/getOrdersClassify")
    Flowable<Response<ResultList<Order>>> findOrdersByType(@Field("requestParams") String collection);

    /**
     * 创建发送充值记录的请求
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/walletDetails")
    Flowable<Response<Object>> walletDetails(@Field("requestParams") String collection);

    /**
     * 微信充值
     *
     * @param encryption
     * @return
     */
    @FormUrlEncoded
    @POST("center/weChatPay")
    Flowable<Response<RechargeOrder>> weChatPay(@Field("requestParams") String encryption);

    /**
     * 支付宝充值
     *
     * @param encryption
     * @return
     */
    @FormUrlEncoded
    @POST("center/newAliPay")
    Flowable<Response<RechargeOrder>> aliPay(@Field("requestParams") String encryption);

    /**
     * 银联充值
     *
     * @param encryption
     * @return
     */
    @FormUrlEncoded
    @POST("center/chinapay")
    Flowable<Response<Object>> ylPay(@Field("requestParams") String encryption);

    /**
     * 终止充电 || 结束充电
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("charge/stopCharge")
    Flowable<Response<Object>> stopCharge(
            @Field("requestParams") String collection
    );

    /**
     * 开始充电 ||　取消充电
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("charge/startCharge")
    Flowable<Response<String>> startCharge(@Field("requestParams") String collection);

    /**
     * 获取订单详情
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/findOrderDetail")
    Flowable<Response<Order>> findOrderDetail(
            @Field("requestParams") String collection
    );

    /**
     * 获取充电操作权限
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("charge/getClientPermissions")
    Flowable<Response<ClientPermissions>> getClientPermissions(
            @Field("requestParams") String collection
    );

    /**
     * 扫描二维码返回充电设备信息
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("charge/findDeviceDetail")
    Flowable<Response<Device>> findDeviceDetail(
            @Field("requestParams") String collection
    );

    /**
     * 查找是否绑定充电桩
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("charge/applyRepair")
    Flowable<Response<Object>> checkBinding(
            @Field("requestParams") String collection
    );

    /**
     * The payload is typed only as Object, so the registered converter decides its runtime form
     * and callers must cast or re-parse it; the same holds for every Response<Object> method
     * below.
     */
    @FormUrlEncoded
    @POST("findPile/findNearGroup")
    Flowable<Response<Object>> findNearGroup(@Field("requestParams") String collection);

    /**
     * Shares the findPile prefix with findGroup and findGroupDetail, so all three resolve under
     * the same base path.
     */
    @FormUrlEncoded
    @POST("findPile/findMerchant")
    Flowable<Response<Object>> findMerchant(@Field("requestParams") String collection);

    /**
     * Posts under findPile like the station lookups, but the reply carries no typed payload.
     */
    @FormUrlEncoded
    @POST("findPile/addMerchantCard")
    Flowable<Response<Object>> addMerchantCard(@Field("requestParams") String collection);

    /**
     * Binds a ResultList of Card, the same wrapper that findGroup, findDevice and findOrders use
     * for their lists.
     */
    @FormUrlEncoded
    @POST("findPile/findAccount")
    Flowable<Response<ResultList<Card>>> findAccount(@Field("requestParams") String collection);

    /**
     * Gun data comes back untyped here, unlike findDevice and findDeviceDetail, which bind Device.
     */
    @FormUrlEncoded
    @POST("charge/findGuns")
    Flowable<Response<Object>> findGuns(@Field("requestParams") String collection);

    /**
     * Payload binds to NewVersionData; getNewUpgradeFileVersion further down is a separate
     * root-relative findPile call that binds pileVersion instead.
     */
    @FormUrlEncoded
    @POST("center/getNewVersion")
    Flowable<Response<NewVersionData>> getNewVersion(@Field("requestParams") String collection);

    /**
     * Returns an untyped payload, while the two collect calls that follow are declared with the
     * raw Response type.
     */
    @FormUrlEncoded
    @POST("center/myCollect")
    Flowable<Response<Object>> myCollect(@Field("requestParams") String collection);

    /**
     * Declares the raw Response type, so the payload type is unbound and callers see the data as
     * Object with no generic check; forgetPassword, cancelCollect and updateClientMessage are
     * declared the same way.
     */
    @FormUrlEncoded
    @POST("center/siteCollect")
    Flowable<Response> siteCollect(@Field("requestParams") String collection);

    /**
     * Raw Response like siteCollect, so a caller reading the payload gets no compile-time help
     * about its type.
     */
    @FormUrlEncoded
    @POST("center/cancelCollect")
    Flowable<Response> cancelCollect(@Field("requestParams") String collection);

    /**
     * Only the Response wrapper's own fields carry meaning to callers here, since the payload is
     * untyped.
     */
    @FormUrlEncoded
    @POST("center/feedBack")
    Flowable<Response<Object>> feedBack(@Field("requestParams") String collection);

    /**
     * The count arrives as an untyped Object, so its numeric form depends on the converter and
     * must be checked before it is used as an integer.
     */
    @FormUrlEncoded
    @POST("center/getFeedBackCount")
    Flowable<Response<Object>> getFeedBackCount(@Field("requestParams") String collection);

    /**
     * Binds a plain List of FeedBack rather than a ResultList wrapper, so the payload must
     * deserialize directly as a list.
     */
    @FormUrlEncoded
    @POST("center/getFeedBackList")
    Flowable<Response<List<FeedBack>>> findFeedBackList(@Field("requestParams") String collection);

    /**
     * 查询kh厂家详细信息
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/readDileSetting")
    Flowable<Response<FactoryParamModel>> readDileSetting(@Field("requestParams") String collection);

    /**
     * Binds the payload to String, as startCharge and startDisCharge do.
     */
    @FormUrlEncoded
    @POST("charge/batteryCheck")
    Flowable<Response<String>> batteryCheck(@Field("requestParams") String collection);

    /**
     * Same String payload shape as batteryCheck and startCharge, under the charge prefix.
     */
    @FormUrlEncoded
    @POST("charge/startDisCharge")
    Flowable<Response<String>> startDisCharge(@Field("requestParams") String collection);

    /**
     * Sits under findPile rather than charge, so it resolves beside the station lookups.
     */
    @FormUrlEncoded
    @POST("findPile/pileSetting")
    Flowable<Response<Object>> pileSetting(@Field("requestParams") String collection);

    /**
     * Message data is returned untyped; updateClientMessage below posts to the matching update
     * path with a raw Response.
     */
    @FormUrlEncoded
    @POST("center/getClientMessage")
    Flowable<Response<Object>> getClientMessage(@Field("requestParams") String collection);

    /**
     * The Java name drops the "is" of the center/isReadFeedBack path, so search by path when
     * tracing server logs.
     */
    @FormUrlEncoded
    @POST("center/isReadFeedBack")
    Flowable<Response<Object>> readFeedBack(@Field("requestParams") String collection);

    /**
     * Posts to center/verifyCodeByImage and returns an untyped payload; getImageCode further down
     * is a different call that binds imageCode from center/captchaImage.
     */
    @FormUrlEncoded
    @POST("center/verifyCodeByImage")
    Flowable<Response<Object>> getVerifyCodeByImage(@Field("requestParams") String collection);

    /**
     * Raw Response, so any payload reaches callers as Object.
     */
    @FormUrlEncoded
    @POST("center/updateClientMessage")
    Flowable<Response> updateClientMessage(@Field("requestParams") String collection);

    /**
     * The Java name differs from the center/getIsInvoice path it posts to.
     */
    @FormUrlEncoded
    @POST("center/getIsInvoice")
    Flowable<Response<Object>> checkIsShowInvoice(@Field("requestParams") String collection);

    /**
     * The invoice-title group that starts here uses relative center paths, unlike the later
     * invoice calls under "/app/center".
     */
    @FormUrlEncoded
    @POST("center/saveInvoiceTitle")
    Flowable<Response<Object>> saveInvoiceTitle(@Field("requestParams") String collection);

    /**
     * Same request shape as saveInvoiceTitle; only the path differs.
     */
    @FormUrlEncoded
    @POST("center/updateInvoiceTitle")
    Flowable<Response<Object>> updateInvoiceTitle(@Field("requestParams") String collection);

    /**
     * The Java name differs from the center/delInvoiceTitleById path.
     */
    @FormUrlEncoded
    @POST("center/delInvoiceTitleById")
    Flowable<Response<Object>> delInvoiceTitleStatus(@Field("requestParams") String collection);

    /**
     * Binds a concrete ArrayList of InvoiceHeadersInfo, so the generic element type reaches the
     * converter through the method's return type.
     */
    @FormUrlEncoded
    @POST("center/findInvoiceTitle")
    Flowable<Response<ArrayList<InvoiceHeadersInfo>>> findInvoiceTitle(@Field("requestParams") String collection);

    /**
     * Returns an untyped payload for the title status update.
     */
    @FormUrlEncoded
    @POST("center/updateInvoiceTitleStatus")
    Flowable<Response<Object>> updateInvoiceTitleStatus(@Field("requestParams") String collection);

    /**
     * The payload binds to the invoiceConfig type as named, with its lower-case first letter.
     */
    @FormUrlEncoded
    @POST("center/getInvoiceConfig")
    Flowable<Response<invoiceConfig>> getInvoiceConfig(@Field("requestParams") String collection);

    /**
     * Posts to center/getMerchantsByLoginName, while the method actually named
     * getMerchantsByLoginName posts to findInvoiceConfigList; keep them apart when changing
     * either.
     */
    @FormUrlEncoded
    @POST("center/getMerchantsByLoginName")
    Flowable<Response<List<Merchant>>> findMerchantList(@Field("requestParams") String collection);

    /**
     * 登录修改手机号 1新密码，输入验证码
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/changePhoneWithPassword")
    Flowable<Response<Object>> changePhoneWithPassword(@Field("requestParams") String collection);
    /**
     * 登录修改手机号 2老手机号，输入验证码
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/changePhoneWithOldPhone")
    Flowable<Response<Object>> changePhoneWithCode(@Field("requestParams") String collection);

    /**
     * 快速登入 - 验证码登入
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/verifyCodeLogin")
    Flowable<Response<User>> verifyCodeLogin(@Field("requestParams") String collection);

    /**
     * 获取图片验证码
     *
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/captchaImage")
    Flowable<Response<imageCode>> getImageCode(@Field("requestParams") String collection);

    /**
     * 用户APP获取公告信息
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/getNowClientBulletin")
    Flowable<Response<ArrayList<ClientBulletin>>> getNewClientBulletin(@Field("requestParams") String collection);

    /**
     * Posts to the same charge/applyRepair path as checkBinding above, so both methods send an
     * identical request and differ only in their Java name.
     */
    @FormUrlEncoded
    @POST("charge/applyRepair")
    Flowable<Response<Object>> applyRepair(@Field("requestParams") String collection);

    /**
     * 账单流水信息
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/billDetail")
    Flowable<Response<ResultList<Bill>>> billDetail(@Field("requestParams") String collection);

    /**
     * 账单statistics
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/billStatistics")
    Flowable<Response<List<Bill>>> billStatistics(@Field("requestParams") String collection);
    /**
     * 通过码查询排队
     * @param collection
     * @return
     */
    @FormUrlEncoded
    @POST("center/getCodeByCodeFlag")
    Flowable<Response<CodeFlag>> getSerialnumByCodeFlag(@Field("requestParams") String collection);


    /**
     * Posts to center/logoff, which is a different endpoint from the center/logout used by logout.
     */
    @FormUrlEncoded
    @POST("center/logoff")
    Flowable<Response<Object>> cancellationAccount(@Field("requestParams") String collection);


    /**
     * Relative center path, so it resolves under the base URL's path.
     */
    @FormUrlEncoded
    @POST("center/cancelRecharge")
    Flowable<Response<Object>> cancelRecharge(@Field("requestParams") String collection);

    /**
     * The parameter is named encryption, but it is sent in the same requestParams field as every
     * other method.
     */
    @FormUrlEncoded
    @POST("center/cancelRefundById")
    Flowable<Response<Object>> cancelRefundById(@Field("requestParams") String encryption);

    /**
     * Returns an untyped payload; cancelRefundById above posts to its own separate path.
     */
    @FormUrlEncoded
    @POST("center/addRefundApply")
    Flowable<Response<Object>> addRefundApply(@Field("requestParams") String collection);

    /**
     * Push-device registration returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("center/addPushDevice")
    Flowable<Response<Object>> addPushDevice(@Field("requestParams") String encryption);

    /**
     * Same request shape as addPushDevice, with a different path.
     */
    @FormUrlEncoded
    @POST("center/deletePushDevice")
    Flowable<Response<Object>> deletePushDevice(@Field("requestParams") String encryption);


    /**
     * Uses a relative path, whereas getUserRefundMode and the setters below use "/app/center".
     * Both bind RefundMode.
     */
    @FormUrlEncoded
    @POST("center/getAccountRefundMode")
    Flowable<Response<RefundMode>> getAccountRefundMode(@Field("requestParams") String encryption);

    /**
     * Binds RefundRecordList rather than a ResultList, so the reply's list shape is defined by
     * that type.
     */
    @FormUrlEncoded
    @POST("center/findRefundForUserByPage")
    Flowable<Response<RefundRecordList>> findRefundForUserByPage(@Field("requestParams") String encryption);


    /**
     * The leading slash makes Retrofit resolve from the host root. For example, with a base path
     * of "/x/", center/login becomes "/x/center/login", but this becomes
     * "/app/center/getInvoiceSelectAllData".
     */
    @FormUrlEncoded
    @POST("/app/center/getInvoiceSelectAllData")
    Flowable<Response<InvoiceAllData>> getInvoiceSelectAllData(@Field("requestParams") String encryption);

    /**
     * Binds a ResultList of InvoiceInfo, while getInvoiceChargeDetail below binds a plain List of
     * the same type.
     */
    @FormUrlEncoded
    @POST("/app/center/getInvoiceOrderList")
    Flowable<Response<ResultList<InvoiceInfo>>> findInvoiceOrderList(@Field("requestParams") String encryption);

    /**
     * Despite its name, this posts to findInvoiceConfigList and binds an ArrayList of
     * OperatorInfo.
     */
    @FormUrlEncoded
    @POST("/app/center/findInvoiceConfigList")
    Flowable<Response<ArrayList<OperatorInfo>>> getMerchantsByLoginName(@Field("requestParams") String encryption);

    /**
     * Binds a single InvoiceHeadersInfo, unlike findInvoiceTitle, which returns a list of them.
     */
    @FormUrlEncoded
    @POST("/app/center/getInvoiceTitle")
    Flowable<Response<InvoiceHeadersInfo>> getInvoiceTitle(@Field("requestParams") String encryption);

    /**
     * Returns an untyped payload from the root-relative makeInvoice path.
     */
    @FormUrlEncoded
    @POST("/app/center/makeInvoice")
    Flowable<Response<Object>> makeInvoice(@Field("requestParams") String encryption);

    /**
     * Binds a ResultList of InvoiceHistoryInfo.
     */
    @FormUrlEncoded
    @POST("/app/center/findInvoiceList")
    Flowable<Response<ResultList<InvoiceHistoryInfo>>> findInvoiceList(@Field("requestParams") String encryption);

    /**
     * Plain List payload, so no ResultList wrapper is expected.
     */
    @FormUrlEncoded
    @POST("/app/center/getInvoiceChargeDetail")
    Flowable<Response<List<InvoiceInfo>>> getInvoiceChargeDetail(@Field("requestParams") String encryption);

    /**
     * Binds an ArrayList of CarBrand.
     */
    @FormUrlEncoded
    @POST("/app/center/findCar")
    Flowable<Response<ArrayList<CarBrand>>> findCar(@Field("requestParams") String encryption);

    /**
     * The result of the plate check is untyped, so callers rely on the Response wrapper's own
     * fields.
     */
    @FormUrlEncoded
    @POST("/app/center/checkCarPlate")
    Flowable<Response<Object>> checkCarPlate(@Field("requestParams") String encryption);

    /**
     * Binds a single Car rather than a list.
     */
    @FormUrlEncoded
    @POST("/app/center/findUserCarByUid")
    Flowable<Response<Car>> findUserCarByUid(@Field("requestParams") String encryption);

    /**
     * Same request shape as updateUserCar; only the path differs.
     */
    @FormUrlEncoded
    @POST("/app/center/saveUserCar")
    Flowable<Response<Object>> saveUserCar(@Field("requestParams") String encryption);

    /**
     * Returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("/app/center/updateUserCar")
    Flowable<Response<Object>> updateUserCar(@Field("requestParams") String encryption);

    /**
     * Root-relative counterpart of getAccountRefundMode, and binds the same RefundMode type.
     */
    @FormUrlEncoded
    @POST("/app/center/getUserRefundMode")
    Flowable<Response<RefundMode>> getUserRefundMode(@Field("requestParams") String encryption);

    /**
     * Setter under "/app/center" with an untyped reply.
     */
    @FormUrlEncoded
    @POST("/app/center/setAccountRefundMode")
    Flowable<Response<Object>> setAccountRefundMode(@Field("requestParams") String encryption);

    /**
     * Same shape as setAccountRefundMode, but a different path.
     */
    @FormUrlEncoded
    @POST("/app/center/setUserRefundMode")
    Flowable<Response<Object>> setUserRefundMode(@Field("requestParams") String encryption);


    /**
     * The "/app/findPile" group starts here. These resolve from the host root like the
     * "/app/center" calls, not under the base path used by the relative findPile methods.
     */
    @FormUrlEncoded
    @POST("/app/findPile/sendStartChargeCmd")
    Flowable<Response<sendStartChargeCmdVo>> sendStartChargeCmd(@Field("requestParams") String requestParams);

    /**
     * Binds pileVersion, distinct from getNewVersion's NewVersionData.
     */
    @FormUrlEncoded
    @POST("/app/findPile/getNewUpgradeFileVersion")
    Flowable<Response<pileVersion>> getNewUpgradeFileVersion(@Field("requestParams") String requestParams);

    /**
     * Binds a single ruleVo, while findRuleVersionList below binds a List of them.
     */
    @FormUrlEncoded
    @POST("/app/findPile/queryRule")
    Flowable<Response<ruleVo>> queryRule(@Field("requestParams") String requestParams);

    /**
     * Returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("/app/findPile/uploadPileLog")
    Flowable<Response<Object>> uploadPileLog(@Field("requestParams") String requestParams);

    /**
     * Nested generics are kept: Retrofit passes the full List<PriceRuleVersion<PriceEntity>> type
     * to the converter, so each entry's rule items bind as PriceEntity.
     */
    @FormUrlEncoded
    @POST("/app/findPile/getRuleVersionList")
    Flowable<Response<List<PriceRuleVersion<PriceEntity>>>> getRuleVersionList(@Field("requestParams") String requestParams);

    /**
     * Same PriceRuleVersion<PriceEntity> type as one element of getRuleVersionList.
     */
    @FormUrlEncoded
    @POST("/app/findPile/getRuleByVersion")
    Flowable<Response<PriceRuleVersion<PriceEntity>>> getRuleByVersion(@Field("requestParams") String requestParams);

    /**
     * The payload binds to an ArrayList whose element type is Byte, so each array element is
     * converted to a Byte.
     */
    @FormUrlEncoded
    @POST("/app/findPile/getCurrentRuleVersion")
    Flowable<Response<ArrayList<Byte>>> getCurrentRuleVersion(@Field("requestParams") String requestParams);

    /**
     * The two upload paths here and below differ only in word order, so check the exact string
     * before editing either.
     */
    @FormUrlEncoded
    @POST("/app/findPile/ruleVersionUpload")
    Flowable<Response<Object>> ruleVersionUpload(@Field("requestParams") String requestParams);

    /**
     * Returns an untyped payload, like ruleVersionUpload.
     */
    @FormUrlEncoded
    @POST("/app/findPile/uploadRuleVersion")
    Flowable<Response<Object>> uploadRuleVersion(@Field("requestParams") String requestParams);

    /**
     * Binds the payload to String.
     */
    @FormUrlEncoded
    @POST("/app/findPile/generateRuleVersion")
    Flowable<Response<String>> generateRuleVersion(@Field("requestParams") String requestParams);

    /**
     * Binds a List of ruleVo.
     */
    @FormUrlEncoded
    @POST("/app/findPile/findRuleVersionList")
    Flowable<Response<List<ruleVo>>> findRuleVersionList(@Field("requestParams") String requestParams);

    /**
     * The Java name adds "Data" to the receiveLogin path.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveLogin")
    Flowable<Response<Object>> receiveLoginData(@Field("requestParams") String requestParams);

    /**
     * The only receive call that binds a structured payload, HistoryDataVo, apart from
     * receiveUpgradeFileParam.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveOrderData")
    Flowable<Response<HistoryDataVo>> receiveOrderData(@Field("requestParams") String requestParams);

    /**
     * Untyped reply, as with most receive calls.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveStartStopChargeResult")
    Flowable<Response<Object>> receiveStartStopChargeResult(@Field("requestParams") String requestParams);

    /**
     * Same request shape as the other receive calls, with a different path.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveSetRuleResult")
    Flowable<Response<Object>> receiveSetRuleResult(@Field("requestParams") String requestParams);

    /**
     * Returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveUploadGunData")
    Flowable<Response<Object>> receiveUploadGunData(@Field("requestParams") String requestParams);

    /**
     * Root-relative, unlike findDeviceReallyResult and findGunReallyResult, which use the relative
     * charge prefix.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveRealData")
    Flowable<Response<Object>> receiveRealData(@Field("requestParams") String requestParams);

    /**
     * Binds binData as named, with its lower-case first letter.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveUpgradeFileParam")
    Flowable<Response<binData>> receiveUpgradeFileParam(@Field("requestParams") String requestParams);

    /**
     * Returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveUpgradeFileResult")
    Flowable<Response<Object>> receiveUpgradeFileResult(@Field("requestParams") String requestParams);

    /**
     * Posts to receiveRecordExportData, while receiveNewRecordExportData below posts to a
     * differently named path.
     */
    @FormUrlEncoded
    @POST("/app/findPile/receiveRecordExportData")
    Flowable<Response<Object>> receiveRecordExportData(@Field("requestParams") String requestParams);

    /**
     * Despite its name, this posts to uploadRecordExportData.
     */
    @FormUrlEncoded
    @POST("/app/findPile/uploadRecordExportData")
    Flowable<Response<Object>> receiveNewRecordExportData(@Field("requestParams") String requestParams);

    /**
     * Binds a List of BtUserRegister, even though the method name says bindingPile.
     */
    @FormUrlEncoded
    @POST("/app/center/addUserBind")
    Flowable<Response<List<BtUserRegister>>> bindingPile(@Field("requestParams") String encryption);

    /**
     * Posts to relieveUserBind and returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("/app/center/relieveUserBind")
    Flowable<Response<Object>> cancelBindingPile(@Field("requestParams") String encryption);

    /**
     * Binds a List of BtFamilyUser.
     */
    @FormUrlEncoded
    @POST("/app/center/addFamilyUserBind")
    Flowable<Response<List<BtFamilyUser>>> addFamilyUserBind(@Field("requestParams") String encryption);

    /**
     * Returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("/app/center/delFamilyUser")
    Flowable<Response<Object>> delFamilyUser(@Field("requestParams") String encryption);

}
