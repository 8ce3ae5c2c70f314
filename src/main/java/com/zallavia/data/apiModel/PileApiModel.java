/*
 * Wraps pile-related backend calls as RxJava requests. Each public method builds a text request
 * body from its arguments with RequestBody, either directly or through an overload. It passes that
 * body to the matching method of the HTTP provider taken from the injected DataManager, then
 * composes RxUtils.handleResult and RxUtils.rxSchedulerHelper onto the stream. It subscribes the
 * caller's CommonSubscriber and hands the result of subscribeWith to addSubscribe, which is
 * inherited from RxModel. No method returns anything, so replies and errors reach the caller only
 * through the subscriber it passed in.
 */
package com.zallavia.data.apiModel;

import com.zallavia.data.DataManager;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.entity.PriceRuleVersion;
import com.zallavia.data.entity.binData;
import com.zallavia.data.http.entity.CodeFlag;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.FactoryParamModel;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.entity.StationResult;
import com.zallavia.data.http.entity.pileVersion;
import com.zallavia.data.http.entity.ruleVo;
import com.zallavia.data.http.request.RequestBody;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.http.response.RxUtils;
import com.zallavia.library.common.APP;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds no per-request state: each method builds its own body and subscription and shares only
 * mDataManager with the others.
 */
public class PileApiModel extends RxModel {
    /**
     * Source of the HTTP provider for every call. It is assigned by the constructor's own
     * component, and assigned again by PileApiModel_MembersInjector when the instance comes from
     * PileApiModel_Factory.
     */
    @Inject
    DataManager mDataManager;

    /**
     * Builds a fresh DaggerAppComponent around an AppModule for APP.getInstance() and injects this
     * instance. That sets mDataManager even when the object is created with plain new, so
     * construction depends on APP.getInstance() at that moment.
     */
    @Inject
    PileApiModel() {
        DaggerAppComponent.builder().appModule(new AppModule(APP.getInstance())).build().inject(this);
    }

    /**
     * 附近电桩组
     */
    @SuppressWarnings("unchecked")
    public void findNearGroup(final double distance, String userid, double lat, double lgt, final CommonSubscriber subscriber) {
        // Numbers are sent as text by string concatenation, for example distance 1.5 gives "1.5"
        // and lat 30.0 gives "30.0". The user key is "userid" here, while findGroup sends
        // "userId".
        addSubscribe(
                mDataManager.getHttpProvider().findNearGroup(RequestBody.body()
                        .add("distance", distance + "")
                        .add("userid", userid)
                        .add("lat", lat + "")
                        .add("lgt", lgt + "")
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * 根据条件搜索群组
     */
    @SuppressWarnings("unchecked")
    public void findGroup(final String distance, String groupName, String userid, String merchantId, double lat, double lgt, String type, int page, int size, final CommonSubscriber subscriber) {
        // Distance is sent exactly as given under "distance". The page and size values become
        // "pageNo" and "pageSize" text by concatenation, for example page 2 gives "2".
        addSubscribe(
                mDataManager.getHttpProvider().findGroup(RequestBody.body()
                        .add("distance", distance)
                        .add("name", groupName)
                        .add("userId", userid)
                        .add("merchantId", merchantId)
                        .add("lat", lat + "")
                        .add("lgt", lgt + "")
                        .add("type", type)
                        .add("pageNo", page + "")
                        .add("pageSize", size + "")
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * 根据条件搜索群组
     */
    @SuppressWarnings("unchecked")
    public void findGroup(final double distance, String groupName, String userid, String merchantId, double lat, double lgt, String type, int page, int size, final CommonSubscriber subscriber) {
        // Converts distance by concatenation before delegating, so the double 5 becomes "5.0"
        // rather than "5". All other arguments pass through unchanged.
        findGroup(distance + "", groupName, userid, merchantId, lat, lgt, type, page, size, subscriber);
    }
    /**
     * 添加公共基金
     */
    public void addMerchantCard(String mobile, String merchantId, final CommonSubscriber subscriber) {
        // The mobile argument is sent under the key "uid", not "mobile".
        addSubscribe(
                mDataManager.getHttpProvider().addMerchantCard(RequestBody.body()
                        .add("uid", mobile)
                        .add("merchantId", merchantId)
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * 查询商家
     */
    public void findMerchant(String name, int page, int size, final CommonSubscriber subscriber) {
        // Integer.toString gives the same paging text as page + "" in findGroup, for example 1
        // gives "1".
        addSubscribe(
                mDataManager.getHttpProvider().findMerchant(RequestBody.body()
                        .add("name", name)
                        .add("pageNo", Integer.toString(page))
                        .add("pageSize", Integer.toString(size))
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * 返回电桩群组中电桩列表
     */
    @SuppressWarnings("unchecked")
    public void findGroupDetail(String groupId, double lat, double lgt, CommonSubscriber<StationResult> subscriber) {
        // Uses the same lat and lgt text encoding as findNearGroup. The reply is delivered to a
        // subscriber typed for StationResult.
        addSubscribe(
                mDataManager.getHttpProvider().findGroupDetail(RequestBody.body()
                        .add("groupId", groupId)
                        .add("lat", lat + "")
                        .add("lgt", lgt + "")
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * 返回电桩属性
     */
    @SuppressWarnings("unchecked")
    public void findDeviceDetail(String serialnum, CommonSubscriber<Device> subscriber) {
        // The body has the single key "serialnum". readDileSetting, findDeviceRule and
        // checkBinding send the same one-key shape to other provider endpoints.
        addSubscribe(
                mDataManager.getHttpProvider().findDeviceDetail(RequestBody.body()
                        .add("serialnum", serialnum)
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * The sn argument is sent under "serialnum", the key the other per-pile calls use.
     */
    public void readDileSetting(String sn, CommonSubscriber<FactoryParamModel> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().readDileSetting(RequestBody.body()
                        .add("serialnum", sn)
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * Composes rxSchedulerHelper before handleResult, the reverse of most methods here. Each
     * transformer sees the stream as the previous one left it, so keep this order in mind when
     * changing either one.
     */
    public void findDeviceRule(String serialnum, CommonSubscriber<List<PriceEntity>> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().findDeviceRule(RequestBody.body()
                        .add("serialnum", serialnum)
                        .create())
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * The type and values arguments are passed through as opaque strings. Uses the same
     * scheduler-then-result order as findDeviceRule.
     */
    public void pileSetting(String sn, String type, String values, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().pileSetting(RequestBody.body()
                        .add("serialnum", sn)
                        .add("type", type)
                        .add("values", values)
                        .create())
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(subscriber)
        );
    }
    /**
     * 返回分页电桩信息
     */
    public void findDevice(String groupId, int pageNo, int pageSize, CommonSubscriber<ResultList<Device>> subscriber) {
        // Unlike findGroup and findMerchant, pageNo and pageSize are given to RequestBody.add as
        // int rather than text, so their encoding is left to RequestBody.
        addSubscribe(
                mDataManager.getHttpProvider().findDevice(RequestBody.body()
                        .add("groupId", groupId)
                        .add("pageNo", pageNo)
                        .add("pageSize", pageSize)
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * The query is keyed by both the pile "serialnum" and the user "loginName". setUserRefundMode
     * writes the same pair plus the mode.
     */
    public void getUserRefundMode(String serialnum, String loginName, CommonSubscriber<RefundMode> subscriber) {

        addSubscribe(
                mDataManager.getHttpProvider().getUserRefundMode(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("loginName", loginName)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );

    }

    /**
     * refundMode is sent as given, and the server reply arrives as an untyped Object.
     */
    public void setUserRefundMode(String serialnum, String loginName, String refundMode, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().setUserRefundMode(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("loginName", loginName)
                                .add("refundMode", refundMode)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * Sets the mode per account rather than per pile. loginName is sent under "account" and no
     * serial number is included.
     */
    public void setAccountRefundMode(String loginName, String refundMode, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().setAccountRefundMode(
                        RequestBody.body()
                                .add("account", loginName)
                                .add("refundMode", refundMode)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }


    /**
     * Only the serial number is sent, and the caller reads the answer from the Object result.
     */
    public void checkBinding(String serialnum, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().checkBinding(RequestBody.body()
                        .add("serialnum", serialnum)
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * Sends the serial number and mobile. On success the subscriber receives a list of
     * BtUserRegister entries.
     */
    public void bindingPile(String mobile, String serialnum, CommonSubscriber<List<BtUserRegister>> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().bindingPile(RequestBody.body()
                        .add("serialnum", serialnum)
                        .add("mobile", mobile)
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * Uses the same body keys as bindingPile, so the two calls can be paired with identical
     * arguments.
     */
    public void cancelBindingPile(String mobile, String serialnum, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().cancelBindingPile(RequestBody.body()
                        .add("serialnum", serialnum)
                        .add("mobile", mobile)
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }


    /**
     * pMobile and mobile are sent as separate keys beside the serial number. The reply is a list
     * of BtFamilyUser.
     */
    public void addFamilyUserBind(String serialnum, String pMobile, String mobile, CommonSubscriber<List<BtFamilyUser>> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().addFamilyUserBind(RequestBody.body()
                        .add("serialnum", serialnum)
                        .add("pMobile", pMobile)
                        .add("mobile", mobile)
                        .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber)
        );
    }

    /**
     * Both delFamilyUser overloads call the same provider method; this one leaves "serialnum" out
     * of the body.
     */
    public void delFamilyUser(String id, CommonSubscriber<Object> subscriber) {
        addSubscribe(mDataManager.getHttpProvider().delFamilyUser(
                RequestBody.body()
                        .add("id", id)
                        .create())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(subscriber));
    }

    /**
     * Calls the same endpoint as the one-argument overload, adding a "serialnum" key taken from
     * sn.
     */
    public void delFamilyUser(String id, String sn, CommonSubscriber<Object> subscriber) {
        addSubscribe(mDataManager.getHttpProvider().delFamilyUser(
                RequestBody.body()
                        .add("id", id)
                        .add("serialnum", sn)
                        .create())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(subscriber));
    }

    /**
     * Forwards data, serialnum and version unchanged. The reply is delivered as binData.
     */
    public void receiveUpgradeFileParam(String data, String serialnum, String version, CommonSubscriber<binData> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveUpgradeFileParam(
                        RequestBody.body()
                                .add("data", data)
                                .add("serialnum", serialnum)
                                .add("version", version)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * Sends the serial number, device type and current version text. The answer arrives as a
     * pileVersion.
     */
    public void getNewUpgradeFileVersion(String serialnum, String deviceType, String version, CommonSubscriber<pileVersion> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().getNewUpgradeFileVersion(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("deviceType", deviceType)
                                .add("version", version)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * The result type is an ArrayList of Byte, so the caller receives boxed Byte objects rather
     * than a primitive byte array.
     */
    public void getCurrentRuleVersion(String serialnum, String version, CommonSubscriber<ArrayList<Byte>> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().getCurrentRuleVersion(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("version", version)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }


    /**
     * The version argument is sent under the key "data", not "version".
     */
    public void receiveSetRuleResult(String serialnum, String version, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveSetRuleResult(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("data", version)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * Only the serial number is sent, and the generated version comes back as a String.
     */
    public void generateRuleVersion(String serialnum, CommonSubscriber<String> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().generateRuleVersion(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * As in receiveSetRuleResult, version is sent under "data", but this call goes to a different
     * provider endpoint.
     */
    public void ruleVersionUpload(String serialnum, String version, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().ruleVersionUpload(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("data", version)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }


    /**
     * Adds a "cmd" key to the ruleVersionUpload body shape, with version again sent under "data".
     */
    public void uploadRuleVersion(String serialnum, String cmd, String version, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().uploadRuleVersion(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("cmd", cmd)
                                .add("data", version)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * Here version keeps its own "version" key. The reply is a single ruleVo.
     */
    public void queryRule(String serialnum, String version, CommonSubscriber<ruleVo> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().queryRule(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("version", version)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }


    /**
     * deviceType is sent under "serialnum" and observeVersion under "version". The server
     * therefore sees the same keys as in queryRule, even though the parameter names differ.
     */
    public void findRuleVersionList(String deviceType, String observeVersion, CommonSubscriber<List<ruleVo>> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().findRuleVersionList(
                        RequestBody.body()
                                .add("serialnum", deviceType)
                                .add("version", observeVersion)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * ruleType is added as an int, like the paging values in findDevice. The reply is one
     * PriceRuleVersion of PriceEntity.
     */
    public void getRuleByVersion(String serialnum, String version, int ruleType, CommonSubscriber<PriceRuleVersion<PriceEntity>> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().getRuleByVersion(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("version", version)
                                .add("ruleType", ruleType)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * Sends the same body as getRuleByVersion, but the reply is a list of PriceRuleVersion instead
     * of one.
     */
    public void getRuleVersionList(String serialnum, String version, int ruleType, CommonSubscriber<List<PriceRuleVersion<PriceEntity>>> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().getRuleVersionList(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("version", version)
                                .add("ruleType", ruleType)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * The argument named serialnum is sent under the key "data", and the body has no "serialnum"
     * key.
     */
    public void receiveLoginData(String serialnum, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveLoginData(
                        RequestBody.body()
                                .add("data", serialnum)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * The cmd argument is sent under "data" beside the serial number.
     */
    public void receiveRecordExportData(String serialnum, String cmd, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveRecordExportData(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("data", cmd)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * header is sent under "tableHeader" and data under "data", together with the serial number.
     */
    public void receiveNewRecordExportData(String serialnum, String header, String data, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveNewRecordExportData(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("data", data)
                                .add("tableHeader", header)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }


    /**
     * As in receiveLoginData, the serialnum argument becomes the "data" value. The reply is a
     * HistoryDataVo.
     */
    public void receiveOrderData(String serialnum, CommonSubscriber<HistoryDataVo> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveOrderData(
                        RequestBody.body()
                                .add("data", serialnum)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * gunNo is fixed at the int 1 on every call, and no parameter can choose another value.
     */
    public void receiveUploadGunData(String serialnum, String data, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveUploadGunData(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("data", data)
                                .add("gunNo", 1)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * The log text is sent in a single body under "log", together with the serial number.
     */
    public void uploadPileLog(String serialnum, String log, CommonSubscriber<Object> subscriber) {
        addSubscribe(mDataManager.getHttpProvider().uploadPileLog(
                RequestBody.body()
                        .add("serialnum", serialnum)
                        .add("log", log)
                        .create())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(subscriber));
    }

    /**
     * msg is sent under "data" and sn under "serialnum".
     */
    public void receiveUpgradeFileResult(String sn, String msg, CommonSubscriber<Object> subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveUpgradeFileResult(
                        RequestBody.body()
                                .add("serialnum", sn)
                                .add("data", msg)
                                .create())
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(subscriber));
    }

    /**
     * token is sent under "account" and key under "secretKey". gunNo is text here, unlike the int
     * in receiveUploadGunData. The transformers run scheduler first, as in findDeviceRule.
     */
    public void sendStartChargeCmd(String token, String sn, String gunNo, String key, String mobile, CommonSubscriber subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().sendStartChargeCmd(
                        RequestBody.body()
                                .add("account", token)
                                .add("serialnum", sn)
                                .add("gunNo", gunNo)
                                .add("secretKey", key)
                                .add("mobile", mobile)
                                .create())
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(subscriber));
    }

    /**
     * status is sent under "data". Like sendStartChargeCmd, this uses a raw subscriber and the
     * scheduler-first order.
     */
    public void receiveStartStopChargeResult(String snStr, String status, CommonSubscriber subscriber) {
        addSubscribe(
                mDataManager.getHttpProvider().receiveStartStopChargeResult(
                        RequestBody.body()
                                .add("serialnum", snStr)
                                .add("data", status)
                                .create())
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(subscriber));
    }

    //上传实时数据
    public void receiveRealData(String serialnum, String data, CommonSubscriber subscriber) {
        // Uses the same body shape and transformer order as receiveStartStopChargeResult, with
        // data passed through as text.
        addSubscribe(
                mDataManager.getHttpProvider().receiveRealData(
                        RequestBody.body()
                                .add("serialnum", serialnum)
                                .add("data", data)
                                .create())
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(subscriber));
    }

    public void getSerialnumByCodeFlag(String codeFlag, CommonSubscriber<CodeFlag> subscribe) {
        // Builds the body into a String variable first, which shows that RequestBody.create
        // produces the serialised text the other methods pass inline.
        String bodyParams = RequestBody.body()
                .add("codeFlag", codeFlag)
                .create();
        addSubscribe(mDataManager.getHttpProvider().getSerialnumByCodeFlag(bodyParams)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscribe));
    }
    public void getClientPermissions(String type, CommonSubscriber<ClientPermissions> subscribe) {
        // The type argument is sent under "serialnum". Otherwise this follows
        // getSerialnumByCodeFlag, including the scheduler-first transformer order.
        String bodyParams = RequestBody.body()
                .add("serialnum", type)
                .create();
        addSubscribe(mDataManager.getHttpProvider().getClientPermissions(bodyParams)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscribe));
    }
}
