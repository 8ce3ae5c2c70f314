/*
 * Declares the request contract that callers use to reach the remote service. Every operation
 * takes one String request body and returns an RxJava Flowable that emits a Response wrapping a
 * typed payload. Callers depend only on this interface and subscribe to the returned Flowable, so
 * any implementation with these signatures can serve them. Where the payload type is Object, the
 * caller gets no compile-time type and must inspect or cast what arrives.
 */
package com.zallavia.data.http;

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

/**
 * The operations share no declared state and have no declared call order here. Each call is
 * independent, and its Flowable delivers the result through the usual subscribe path.
 */
public interface IHttpProvider {

    /**
     * Both login and verifyCodeLogin resolve to Response<User>. Whichever login path the caller
     * takes, the code that handles the signed-in user can stay the same.
     */
    Flowable<Response<User>> login(String body);

    Flowable<Response<Object>> getCode(String body);

    Flowable<Response<Object>> updatePassword(String body);

    Flowable<Response<Object>> changPasswordByCode(String body);

    Flowable<Response<Object>> changePhoneWithPassword(String body);

    Flowable<Response<User>> verifyCodeLogin(String body);


    Flowable<Response<Object>> receiveLoginData(String body);


    Flowable<Response<HistoryDataVo>> receiveOrderData(String body);

    Flowable<Response<Object>> receiveSetRuleResult(String body);

    Flowable<Response<Order>> findOrderDetail(String body);


    Flowable<Response<Object>> receiveRecordExportData(String body);

    /**
     * Like most receive* calls, this one declares Object as its payload. The caller gets an
     * untyped value and must know its shape before casting.
     */
    Flowable<Response<Object>> receiveRealData(String body);


    Flowable<Response<Object>> receiveNewRecordExportData(String body);


    Flowable<Response<Object>> receiveStartStopChargeResult(String body);


    Flowable<Response<Object>> saveUserCar(String body);


    Flowable<Response<Object>> updateUserCar(String body);


    Flowable<Response<Car>> findUserCarByUid(String body);


    /**
     * The payload is declared as the concrete ArrayList rather than List. Code that stores the
     * result must keep that type or widen it to List.
     */
    Flowable<Response<ArrayList<CarBrand>>> findCar(String body);

    Flowable<Response<List<BtFamilyUser>>> addFamilyUserBind(String body);


    Flowable<Response<Object>> delFamilyUser(String body);


    /**
     * ResultList is the paged-style wrapper used by the find* lists, which differs from the plain
     * List returned by calls such as findFeedBackList.
     */
    Flowable<Response<ResultList<Card>>> findAccount(String body);


    Flowable<Response<RefundMode>> getUserRefundMode(String body);


    Flowable<Response<RefundRecordList>> findRefundForUserByPage(String body);


    Flowable<Response<Object>> feedBack(String body);


    Flowable<Response<List<FeedBack>>> findFeedBackList(String body);


    Flowable<Response<Object>> readFeedBack(String body);


    /**
     * A count comes back as Object rather than a number type. Callers must convert it themselves
     * and handle a null or non-numeric value.
     */
    Flowable<Response<Object>> getFeedBackCount(String body);


    Flowable<Response<MerchantMode>> getMerchantMode(String body);


    Flowable<Response<String>> batteryCheck(String body);


    /**
     * aliPay and weChatPay share the RechargeOrder payload, so one handler can process either
     * response. ylPay and cancelRecharge declare Object instead.
     */
    Flowable<Response<RechargeOrder>> aliPay(String body);


    Flowable<Response<RechargeOrder>> weChatPay(String body);


    Flowable<Response<Object>> cancelRecharge(String body);


    Flowable<Response<Object>> cancelRefundById(String body);


    Flowable<Response<Object>> addPushDevice(String body);


    Flowable<Response<Object>> deletePushDevice(String body);

    Flowable<Response<ClientPermissions>> getClientPermissions(String body);


    Flowable<Response<Object>> ylPay(String body);


    Flowable<Response<Object>> applyRepair(String body);


    Flowable<Response<StationResult>> findGroupDetail(String body);


    /**
     * findOrders and findOrdersByType return the same ResultList<Order>, so one list adapter can
     * render both.
     */
    Flowable<Response<ResultList<Order>>> findOrders(String body);


    Flowable<Response<ResultList<Order>>> findOrdersByType(String body);


    Flowable<Response<Object>> stopCharge(String body);


    Flowable<Response<Device>> findDeviceDetail(String body);


    Flowable<Response<Object>> cancellationAccount(String body);


    /**
     * findGunReallyResult and findDeviceReallyResult both yield RealData. The same display code
     * can serve either lookup.
     */
    Flowable<Response<RealData>> findGunReallyResult(String body);


    Flowable<Response<Object>> checkCarPlate(String body);


    Flowable<Response<Object>> addRefundApply(String body);


    Flowable<Response<List<ruleVo>>> findRuleVersionList(String body);


    Flowable<Response<Object>> receiveUploadGunData(String body);


    Flowable<Response<ResultList<Bill>>> billDetail(String body);


    Flowable<Response<List<Bill>>> billStatistics(String body);


    Flowable<Response<ResultList<Station>>> findGroup(String body);


    Flowable<Response<List<PriceEntity>>> findDeviceRule(String body);


    Flowable<Response<ResultList<Device>>> findDevice(String body);

    Flowable<Response<List<BtUserRegister>>> bindingPile(String body);

    Flowable<Response<RealData>> findDeviceReallyResult(String body);


    Flowable<Response<Object>> receiveUpgradeFileResult(String body);


    /**
     * The String payload is the only result type declared for startCharge and startDisCharge,
     * while sendStartChargeCmd returns its own sendStartChargeCmdVo.
     */
    Flowable<Response<String>> startCharge(String body);


    Flowable<Response<Object>> checkBinding(String body);


    Flowable<Response<Object>> cancelBindingPile(String body);


    Flowable<Response<imageCode>> getImageCode(String body);


    Flowable<Response<Object>> getVerifyCodeByImage(String body);


    /**
     * This pairs with getUserRefundMode: both read a RefundMode. The matching set* calls return
     * only Object, so the caller should re-read the mode to see the stored value.
     */
    Flowable<Response<RefundMode>> getAccountRefundMode(String body);


    Flowable<Response<Object>> setAccountRefundMode(String body);


    Flowable<Response<String>> startDisCharge(String body);


    Flowable<Response<Object>> pileSetting(String body);


    Flowable<Response<FactoryParamModel>> readDileSetting(String body);


    Flowable<Response<Object>> checkIsShowInvoice(String body);


    Flowable<Response<Object>> makeInvoice(String body);

    Flowable<Response<pileVersion>> getNewUpgradeFileVersion(String body);

    Flowable<Response<invoiceConfig>> getInvoiceConfig(String body);


    Flowable<Response<Object>> updateInvoiceTitle(String body);

    Flowable<Response<Object>> delInvoiceTitleStatus(String body);


    Flowable<Response<InvoiceHeadersInfo>> getInvoiceTitle(String body);


    Flowable<Response<ResultList<InvoiceInfo>>> findInvoiceOrderList(String body);

    Flowable<Response<List<InvoiceInfo>>> getInvoiceChargeDetail(String body);

    Flowable<Response<InvoiceAllData>> getInvoiceSelectAllData(String body);


    Flowable<Response<Object>> findMerchant(String body);


    /**
     * findInvoiceTitle returns every title as an ArrayList, while getInvoiceTitle returns a single
     * InvoiceHeadersInfo.
     */
    Flowable<Response<ArrayList<InvoiceHeadersInfo>>> findInvoiceTitle(String body);


    Flowable<Response<ResultList<InvoiceHistoryInfo>>> findInvoiceList(String body);


    Flowable<Response<Object>> saveInvoiceTitle(String body);


    Flowable<Response<binData>> receiveUpgradeFileParam(String body);


    Flowable<Response<Object>> findNearGroup(String body);


    Flowable<Response<Object>> uploadRuleVersion(String body);


    Flowable<Response<Object>> uploadPileLog(String body);


    Flowable<Response<String>> generateRuleVersion(String body);


    /**
     * Each list element nests PriceEntity inside PriceRuleVersion. getRuleByVersion returns one
     * such element, and findDeviceRule returns bare PriceEntity lists without the version wrapper.
     */
    Flowable<Response<List<PriceRuleVersion<PriceEntity>>>> getRuleVersionList(String body);


    /**
     * The bytes arrive boxed, one Byte object per element. Turning them into a byte array means
     * unboxing each element, and a null element would throw NullPointerException.
     */
    Flowable<Response<ArrayList<Byte>>> getCurrentRuleVersion(String body);


    Flowable<Response<Object>> ruleVersionUpload(String body);


    /**
     * The response holds one PriceRuleVersion<PriceEntity> of the same type as an element of
     * getRuleVersionList, so code for the list entries can handle it too.
     */
    Flowable<Response<PriceRuleVersion<PriceEntity>>> getRuleByVersion(String body);


    Flowable<Response<Object>> setUserRefundMode(String body);

    Flowable<Response<NewVersionData>> getNewVersion(String body);


    Flowable<Response<Object>> changePhoneWithCode(String body);


    Flowable<Response<ArrayList<OperatorInfo>>> getMerchantsByLoginName(String body);


    Flowable<Response<Object>> addMerchantCard(String body);


    Flowable<Response<ArrayList<ClientBulletin>>> getNewClientBulletin(String body);


    Flowable<Response<Object>> logout(String body);


    Flowable<Response<sendStartChargeCmdVo>> sendStartChargeCmd(String body);


    Flowable<Response<List<Merchant>>> findMerchantList(String body);


    Flowable<Response<CodeFlag>> getSerialnumByCodeFlag(String body);

    Flowable<Response<Object>> updateInvoiceTitleStatus(String body);


    /**
     * This is the only method whose argument is named param rather than body. Its type is still
     * String, so callers pass it the same way as every other call.
     */
    Flowable<Response<ruleVo>> queryRule(String param);
}
