/*
 * Implements IHttpProvider by forwarding every call to the injected mApi object. Each method takes
 * one String parameter, passes it unchanged to the mApi method of the same name, and returns
 * mApi's Flowable<Response<...>> with no mapping, retrying or subscribing. updatePassword is the
 * one exception to the naming rule and calls changpassword. The only state is the mApi reference
 * set by the constructor. Callers therefore own the whole request lifecycle, from subscribing and
 * scheduling to reading the Response, and this class imposes no call order.
 */
package com.zallavia.data.http;

import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.entity.PriceRuleVersion;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.entity.User;
import com.zallavia.data.entity.binData;
import com.zallavia.data.http.api.KHApi;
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

import javax.inject.Inject;

/**
 * @Description: 请求类
 */
public class RetrofitProvider implements IHttpProvider {

    /**
     * Sole state of the class, assigned once by the constructor and never reassigned here. Every
     * method dereferences it, so a null value passed in would make each call throw
     * NullPointerException as soon as the method is invoked, not when the Flowable is subscribed.
     */
    private KHApi mApi;

    @Inject
    public RetrofitProvider(KHApi mApi) {
        this.mApi = mApi;
    }

    /**
     * Pattern shared by every method below: the String param is passed through untouched,
     * including null, and the Flowable from mApi is returned as is. Nothing here subscribes, so
     * scheduling, error handling and unwrapping Response are left to the caller.
     */
    @Override
    public Flowable<Response<Object>> getCode(String param) {
        return mApi.getCode(param);
    }

    /**
     * Typed result CodeFlag, unlike getCode and getVerifyCodeByImage, which yield Response<Object>
     * and leave the payload for callers to interpret.
     */
    @Override
    public Flowable<Response<CodeFlag>> getSerialnumByCodeFlag(String param) {
        return mApi.getSerialnumByCodeFlag(param);
    }

    @Override
    public Flowable<Response<Object>> getVerifyCodeByImage(String param) {
        return mApi.getVerifyCodeByImage(param);
    }

    @Override
    public Flowable<Response<imageCode>> getImageCode(String param) {
        return mApi.getImageCode(param);
    }

    @Override
    public Flowable<Response<Object>> changePhoneWithPassword(String param) {
        return mApi.changePhoneWithPassword(param);
    }

    @Override
    public Flowable<Response<Object>> changePhoneWithCode(String param) {
        return mApi.changePhoneWithCode(param);
    }

    /**
     * login and verifyCodeLogin both produce Response<User>, so callers can handle either sign-in
     * path with the same downstream code.
     */
    @Override
    public Flowable<Response<User>> login(String param) {
        return mApi.login(param);
    }

    @Override
    public Flowable<Response<Object>> logout(String param) {
        return mApi.logout(param);
    }

    @Override
    public Flowable<Response<User>> verifyCodeLogin(String param) {
        return mApi.verifyCodeLogin(param);
    }

    /**
     * The only method whose target name differs from its own: updatePassword forwards to
     * mApi.changpassword. Renaming either side needs this line updated to match.
     */
    @Override
    public Flowable<Response<Object>> updatePassword(String param) {
        return mApi.changpassword(param);
    }

    @Override
    public Flowable<Response<Object>> changPasswordByCode(String param) {
        return mApi.changPasswordByCode(param);
    }

    @Override
    public Flowable<Response<Object>> cancellationAccount(String param) {
        return mApi.cancellationAccount(param);
    }

    /**
     * findAccount wraps its Card items in ResultList, the same container used by billDetail,
     * findGroup, findDevice, findOrders and some invoice list calls below.
     */
    @Override
    public Flowable<Response<ResultList<Card>>> findAccount(String param) {
        return mApi.findAccount(param);
    }

    /**
     * weChatPay and aliPay share the RechargeOrder result type, while ylPay further down returns
     * Response<Object>, so code handling the three payment calls cannot treat their results
     * uniformly.
     */
    @Override
    public Flowable<Response<RechargeOrder>> weChatPay(String param) {
        return mApi.weChatPay(param);
    }

    @Override
    public Flowable<Response<RechargeOrder>> aliPay(String param) {
        return mApi.aliPay(param);
    }

    @Override
    public Flowable<Response<Object>> cancelRecharge(String param) {
        return mApi.cancelRecharge(param);
    }


    @Override
    public Flowable<Response<Object>> ylPay(String param) {
        return mApi.ylPay(param);
    }

    @Override
    public Flowable<Response<ResultList<Bill>>> billDetail(String param) {
        return mApi.billDetail(param);
    }

    /**
     * billStatistics returns a plain List<Bill>, whereas billDetail returns ResultList<Bill>; the
     * two results need different handling even though the item type is the same.
     */
    @Override
    public Flowable<Response<List<Bill>>> billStatistics(String param) {
        return mApi.billStatistics(param);
    }

    /**
     * Refund records use their own container, RefundRecordList, rather than ResultList.
     */
    @Override
    public Flowable<Response<RefundRecordList>> findRefundForUserByPage(String param) {
        return mApi.findRefundForUserByPage(param);
    }

    @Override
    public Flowable<Response<Object>> addRefundApply(String param) {
        return mApi.addRefundApply(param);
    }

    @Override
    public Flowable<Response<Object>> cancelRefundById(String param) {
        return mApi.cancelRefundById(param);
    }

    /**
     * addPushDevice and deletePushDevice both return Response<Object>; any payload must be read by
     * the caller.
     */
    @Override
    public Flowable<Response<Object>> addPushDevice(String param) {
        return mApi.addPushDevice(param);
    }

    @Override
    public Flowable<Response<Object>> checkIsShowInvoice(String param) {
        return mApi.checkIsShowInvoice(param);
    }

    @Override
    public Flowable<Response<Object>> saveInvoiceTitle(String param) {
        return mApi.saveInvoiceTitle(param);
    }

    @Override
    public Flowable<Response<Object>> updateInvoiceTitle(String param) {
        return mApi.updateInvoiceTitle(param);
    }

    /**
     * Declared with the concrete ArrayList type, as are getNewClientBulletin, findCar and
     * getMerchantsByLoginName. Because generic types are invariant, the signature must match
     * mApi's exactly, so changing one to List means changing the other.
     */
    @Override
    public Flowable<Response<ArrayList<InvoiceHeadersInfo>>> findInvoiceTitle(String param) {
        return mApi.findInvoiceTitle(param);
    }

    @Override
    public Flowable<Response<Object>> updateInvoiceTitleStatus(String param) {
        return mApi.updateInvoiceTitleStatus(param);
    }

    @Override
    public Flowable<Response<Object>> delInvoiceTitleStatus(String param) {
        return mApi.delInvoiceTitleStatus(param);
    }

    @Override
    public Flowable<Response<invoiceConfig>> getInvoiceConfig(String param) {
        return mApi.getInvoiceConfig(param);
    }

    @Override
    public Flowable<Response<Object>> deletePushDevice(String param) {
        return mApi.deletePushDevice(param);
    }

    @Override
    public Flowable<Response<Object>> feedBack(String param) {
        return mApi.feedBack(param);
    }

    @Override
    public Flowable<Response<Object>> readFeedBack(String param) {
        return mApi.readFeedBack(param);
    }

    /**
     * getFeedBackCount returns Response<Object> rather than a numeric type, so the count must be
     * extracted and converted by the caller.
     */
    @Override
    public Flowable<Response<Object>> getFeedBackCount(String param) {
        return mApi.getFeedBackCount(param);
    }

    @Override
    public Flowable<Response<ArrayList<ClientBulletin>>> getNewClientBulletin(String param) {
        return mApi.getNewClientBulletin(param);
    }

    @Override
    public Flowable<Response<NewVersionData>> getNewVersion(String param) {
        return mApi.getNewVersion(param);
    }

    @Override
    public Flowable<Response<List<FeedBack>>> findFeedBackList(String param) {
        return mApi.findFeedBackList(param);
    }

    @Override
    public Flowable<Response<List<Merchant>>> findMerchantList(String param) {
        return mApi.findMerchantList(param);
    }

    /**
     * getAccountRefundMode and getUserRefundMode both yield RefundMode, while their set
     * counterparts return Response<Object>.
     */
    @Override
    public Flowable<Response<RefundMode>> getAccountRefundMode(String param) {
        return mApi.getAccountRefundMode(param);
    }

    @Override
    public Flowable<Response<MerchantMode>> getMerchantMode(String param) {
        return mApi.getMerchantMode(param);
    }

    /**
     * findNearGroup is untyped (Response<Object>) while findGroup returns ResultList<Station>, so
     * results of findNearGroup must be interpreted by the caller.
     */
    @Override
    public Flowable<Response<Object>> findNearGroup(String param) {
        return mApi.findNearGroup(param);
    }

    @Override
    public Flowable<Response<ResultList<Station>>> findGroup(String param) {
        return mApi.findGroup(param);
    }

    @Override
    public Flowable<Response<Object>> addMerchantCard(String param) {
        return mApi.addMerchantCard(param);
    }

    @Override
    public Flowable<Response<Object>> findMerchant(String param) {
        return mApi.findMerchant(param);
    }

    /**
     * findGroupDetail yields StationResult, a different type from the Station items listed by
     * findGroup.
     */
    @Override
    public Flowable<Response<StationResult>> findGroupDetail(String param) {
        return mApi.findGroupDetail(param);
    }

    @Override
    public Flowable<Response<ResultList<Device>>> findDevice(String param) {
        return mApi.findDevice(param);
    }

    @Override
    public Flowable<Response<Device>> findDeviceDetail(String param) {
        return mApi.findDeviceDetail(param);
    }

    /**
     * readDileSetting returns FactoryParamModel; its name is used as it stands and must stay
     * identical to mApi's method.
     */
    @Override
    public Flowable<Response<FactoryParamModel>> readDileSetting(String param) {
        return mApi.readDileSetting(param);
    }

    @Override
    public Flowable<Response<List<PriceEntity>>> findDeviceRule(String param) {
        return mApi.findDeviceRule(param);
    }

    @Override
    public Flowable<Response<Object>> pileSetting(String param) {
        return mApi.pileSetting(param);
    }

    @Override
    public Flowable<Response<Object>> checkBinding(String param) {
        return mApi.checkBinding(param);
    }

    @Override
    public Flowable<Response<RefundMode>> getUserRefundMode(String param) {
        return mApi.getUserRefundMode(param);
    }

    @Override
    public Flowable<Response<Object>> setUserRefundMode(String param) {
        return mApi.setUserRefundMode(param);
    }

    @Override
    public Flowable<Response<Object>> setAccountRefundMode(String param) {
        return mApi.setAccountRefundMode(param);
    }

    /**
     * bindingPile returns a list of BtUserRegister and addFamilyUserBind returns a list of
     * BtFamilyUser, while the matching cancel and delete calls return Response<Object>.
     */
    @Override
    public Flowable<Response<List<BtUserRegister>>> bindingPile(String param) {
        return mApi.bindingPile(param);
    }

    @Override
    public Flowable<Response<Object>> cancelBindingPile(String param) {
        return mApi.cancelBindingPile(param);
    }

    @Override
    public Flowable<Response<List<BtFamilyUser>>> addFamilyUserBind(String param) {
        return mApi.addFamilyUserBind(param);
    }

    @Override
    public Flowable<Response<Object>> delFamilyUser(String param) {
        return mApi.delFamilyUser(param);
    }

    /**
     * receiveUpgradeFileParam yields binData while getNewUpgradeFileVersion yields pileVersion,
     * and the later receiveUpgradeFileResult returns only Response<Object>.
     */
    @Override
    public Flowable<Response<binData>> receiveUpgradeFileParam(String param) {
        return mApi.receiveUpgradeFileParam(param);
    }

    @Override
    public Flowable<Response<pileVersion>> getNewUpgradeFileVersion(String param) {
        return mApi.getNewUpgradeFileVersion(param);
    }

    /**
     * startCharge, startDisCharge and batteryCheck return Response<String>, but stopCharge returns
     * Response<Object>, so code that treats start and stop results alike has to cope with both
     * payload types.
     */
    @Override
    public Flowable<Response<String>> startCharge(String param) {
        return mApi.startCharge(param);
    }

    @Override
    public Flowable<Response<String>> startDisCharge(String param) {
        return mApi.startDisCharge(param);
    }

    @Override
    public Flowable<Response<String>> batteryCheck(String param) {
        return mApi.batteryCheck(param);
    }

    @Override
    public Flowable<Response<Object>> stopCharge(String param) {
        return mApi.stopCharge(param);
    }

    /**
     * findDeviceReallyResult and findGunReallyResult both return RealData, so one handler can
     * consume either.
     */
    @Override
    public Flowable<Response<RealData>> findDeviceReallyResult(String param) {
        return mApi.findDeviceReallyResult(param);
    }

    @Override
    public Flowable<Response<RealData>> findGunReallyResult(String param) {
        return mApi.findGunReallyResult(param);
    }

    /**
     * findOrders and findOrdersByType share ResultList<Order>; findOrderDetail returns a single
     * Order.
     */
    @Override
    public Flowable<Response<ResultList<Order>>> findOrders(String param) {
        return mApi.findOrders(param);
    }

    @Override
    public Flowable<Response<ResultList<Order>>> findOrdersByType(String param) {
        return mApi.findOrdersByType(param);
    }

    @Override
    public Flowable<Response<Object>> applyRepair(String param) {
        return mApi.applyRepair(param);
    }

    @Override
    public Flowable<Response<Order>> findOrderDetail(String param) {
        return mApi.findOrderDetail(param);
    }

    @Override
    public Flowable<Response<ArrayList<CarBrand>>> findCar(String param) {
        return mApi.findCar(param);
    }

    @Override
    public Flowable<Response<Car>> findUserCarByUid(String param) {
        return mApi.findUserCarByUid(param);
    }

    /**
     * Invoice calls mix containers: findInvoiceOrderList and findInvoiceList return ResultList,
     * getInvoiceChargeDetail a plain List, and getInvoiceSelectAllData a single InvoiceAllData.
     */
    @Override
    public Flowable<Response<ResultList<InvoiceInfo>>> findInvoiceOrderList(String param) {
        return mApi.findInvoiceOrderList(param);
    }

    @Override
    public Flowable<Response<InvoiceAllData>> getInvoiceSelectAllData(String param) {
        return mApi.getInvoiceSelectAllData(param);
    }

    @Override
    public Flowable<Response<List<InvoiceInfo>>> getInvoiceChargeDetail(String param) {
        return mApi.getInvoiceChargeDetail(param);
    }

    @Override
    public Flowable<Response<ResultList<InvoiceHistoryInfo>>> findInvoiceList(String param) {
        return mApi.findInvoiceList(param);
    }

    @Override
    public Flowable<Response<InvoiceHeadersInfo>> getInvoiceTitle(String param) {
        return mApi.getInvoiceTitle(param);
    }

    @Override
    public Flowable<Response<Object>> makeInvoice(String param) {
        return mApi.makeInvoice(param);
    }

    @Override
    public Flowable<Response<ArrayList<OperatorInfo>>> getMerchantsByLoginName(String param) {
        return mApi.getMerchantsByLoginName(param);
    }

    @Override
    public Flowable<Response<Object>> saveUserCar(String param) {
        return mApi.saveUserCar(param);
    }

    @Override
    public Flowable<Response<Object>> updateUserCar(String param) {
        return mApi.updateUserCar(param);
    }

    @Override
    public Flowable<Response<Object>> checkCarPlate(String param) {
        return mApi.checkCarPlate(param);
    }

    @Override
    public Flowable<Response<ruleVo>> queryRule(String param) {
        return mApi.queryRule(param);
    }

    /**
     * getRuleByVersion returns one PriceRuleVersion parameterised by PriceEntity and
     * getRuleVersionList a List of them, whereas findRuleVersionList below returns List<ruleVo>;
     * the two list calls are not interchangeable.
     */
    @Override
    public Flowable<Response<PriceRuleVersion<PriceEntity>>> getRuleByVersion(String param) {
        return mApi.getRuleByVersion(param);
    }

    @Override
    public Flowable<Response<List<PriceRuleVersion<PriceEntity>>>> getRuleVersionList(String param) {
        return mApi.getRuleVersionList(param);
    }

    /**
     * The current rule version arrives as ArrayList<Byte>, boxed bytes rather than a byte[].
     * Callers converting it must unbox each element, and a null element would throw on unboxing.
     */
    @Override
    public Flowable<Response<ArrayList<Byte>>> getCurrentRuleVersion(String param) {
        return mApi.getCurrentRuleVersion(param);
    }

    @Override
    public Flowable<Response<Object>> receiveSetRuleResult(String param) {
        return mApi.receiveSetRuleResult(param);
    }

    /**
     * generateRuleVersion yields a String, while ruleVersionUpload and uploadRuleVersion, two
     * separately named calls, both return Response<Object>.
     */
    @Override
    public Flowable<Response<String>> generateRuleVersion(String param) {
        return mApi.generateRuleVersion(param);
    }

    @Override
    public Flowable<Response<Object>> ruleVersionUpload(String param) {
        return mApi.ruleVersionUpload(param);
    }

    @Override
    public Flowable<Response<Object>> uploadPileLog(String param) {
        return mApi.uploadPileLog(param);
    }

    @Override
    public Flowable<Response<Object>> uploadRuleVersion(String param) {
        return mApi.uploadRuleVersion(param);
    }

    @Override
    public Flowable<Response<List<ruleVo>>> findRuleVersionList(String param) {
        return mApi.findRuleVersionList(param);
    }

    /**
     * Each receive* method from here to receiveRealData returns Response<Object> except
     * receiveOrderData, which yields HistoryDataVo.
     */
    @Override
    public Flowable<Response<Object>> receiveLoginData(String param) {
        return mApi.receiveLoginData(param);
    }

    @Override
    public Flowable<Response<Object>> receiveRecordExportData(String param) {
        return mApi.receiveRecordExportData(param);
    }

    @Override
    public Flowable<Response<Object>> receiveNewRecordExportData(String param) {
        return mApi.receiveNewRecordExportData(param);
    }

    @Override
    public Flowable<Response<Object>> receiveUpgradeFileResult(String param) {
        return mApi.receiveUpgradeFileResult(param);
    }

    @Override
    public Flowable<Response<Object>> receiveUploadGunData(String param) {
        return mApi.receiveUploadGunData(param);
    }

    @Override
    public Flowable<Response<HistoryDataVo>> receiveOrderData(String param) {
        return mApi.receiveOrderData(param);
    }

    /**
     * sendStartChargeCmd is the one call in this group with its own typed result,
     * sendStartChargeCmdVo.
     */
    @Override
    public Flowable<Response<sendStartChargeCmdVo>> sendStartChargeCmd(String param) {
        return mApi.sendStartChargeCmd(param);
    }

    @Override
    public Flowable<Response<Object>> receiveStartStopChargeResult(String param) {
        return mApi.receiveStartStopChargeResult(param);
    }

    @Override
    public Flowable<Response<Object>> receiveRealData(String param) {
        return mApi.receiveRealData(param);
    }

    /**
     * getClientPermissions is the last delegate; like the rest it adds no caching, so repeated
     * calls go to mApi each time.
     */
    @Override
    public Flowable<Response<ClientPermissions>> getClientPermissions(String param) {
        return mApi.getClientPermissions(param);
    }
}
