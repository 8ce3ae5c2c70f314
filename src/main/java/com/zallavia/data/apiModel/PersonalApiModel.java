/*
 * Builds JSON request bodies for account, login, invoice, vehicle, refund, recharge, bill,
 * push-device and feedback calls and sends each through the HTTP provider held by an injected
 * DataManager. Every public method follows the same path: collect parameters into a RequestBody,
 * turn it into a string with create(), pass that string to the matching provider method, chain
 * RxUtils.rxSchedulerHelper() and RxUtils.handleResult(), subscribe the caller's CommonSubscriber,
 * and register the subscription with addSubscribe from RxModel. No method returns a value; results
 * and errors reach the caller only through the subscriber. The shared mDataManager field is filled
 * during construction, so every call relies on that injection having run first.
 */
package com.zallavia.data.apiModel;

import com.blankj.utilcode.util.StringUtils;
import com.zallavia.data.DataManager;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.data.http.entity.Car;
import com.zallavia.data.http.entity.CarBrand;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.data.http.entity.CodeFlag;
import com.zallavia.data.http.entity.FeedBack;
import com.zallavia.data.http.entity.InvoiceAllData;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.http.entity.Merchant;
import com.zallavia.data.http.entity.MerchantMode;
import com.zallavia.data.http.entity.NewVersionData;
import com.zallavia.data.http.entity.OperatorInfo;
import com.zallavia.data.http.entity.RechargeOrder;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.entity.RefundRecordList;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.entity.invoiceConfig;
import com.zallavia.data.http.request.RequestBody;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.http.response.RxUtils;
import com.zallavia.data.http.secrectManage.DigestUtils;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.utils.tools.KHDataUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses RxModel so that each request's subscription is handed to the inherited addSubscribe
 * instead of being kept by the caller.
 */
public class PersonalApiModel extends RxModel {

    /**
     * Dagger can build this model through the annotated constructor, and the constructor itself
     * injects fields.
     */
    @Inject
    PersonalApiModel() {
        // Builds a fresh app component from an AppModule wrapping the APP singleton and injects
        // this instance, which sets mDataManager. Every request method dereferences mDataManager,
        // so this line must finish before any of them is called.
        DaggerAppComponent.builder().appModule(new AppModule(APP.getInstance())).build().inject(this);
    }

    /**
     * Source of getHttpProvider() for every request here; set only by the injection in the
     * constructor.
     */
    @Inject
    DataManager mDataManager;

    /***
     * 通过图形验证码获取验证码
     *
     * @param phone
     * @param verifyCode
     * @param verifyKey
     * @param type
     * @param subscriber
     */
    public void getVerifyCodeByImage(String phone, String verifyCode, String verifyKey, int type, CommonSubscriber subscriber) {
        // verifyCode is lower-cased before sending, so a null verifyCode throws
        // NullPointerException here before any request is made. The type value goes into the body
        // as an int, unlike the string values beside it.
        String param = RequestBody.body().add("phone", phone).add("verifyCode", verifyCode.toLowerCase()).add("verifyKey", verifyKey).add("type", type).create();
        // The result handler is composed before the scheduler helper here, the reverse of the
        // order used by most of the other methods in this class.
        addSubscribe(mDataManager.getHttpProvider().getVerifyCodeByImage(param).compose(RxUtils.<Object>handleResult())
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(subscriber));
    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param subscriber
     */
    @Deprecated
    public void getCode(String phone, CommonSubscriber subscriber) {
        // The type field is fixed at 2 rather than taken from the caller, unlike
        // getVerifyCodeByImage, which takes type as a parameter.
        String params = RequestBody.body().add("phone", phone).add("type", 2).create();
        addSubscribe(mDataManager.getHttpProvider().getCode(params).compose(RxUtils.<Object>handleResult())
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(subscriber));
    }

    /**
     * 查询绑定微信ID
     *
     * @param codeFlag
     * @param subscriber
     */
    public void getSerialnumByCodeFlag(String codeFlag, CommonSubscriber<CodeFlag> subscriber) {
        // Only codeFlag is sent, and the unwrapped result is typed as a CodeFlag for the
        // subscriber.
        String params = RequestBody.body().add("codeFlag", codeFlag).create();
        addSubscribe(mDataManager.getHttpProvider().getSerialnumByCodeFlag(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<CodeFlag>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 获取图形验证码
     *
     * @param subscriber
     */
    public void getImageCode(CommonSubscriber subscriber) {
        // The body has no fields, so the provider receives whatever create() produces for an empty
        // RequestBody.
        String params = RequestBody.body().create();
        addSubscribe(mDataManager.getHttpProvider().getImageCode(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }



    /**
     * Sends the new phone, the account password and the verification code in one body. The
     * password goes out exactly as passed, with no hashing in this method.
     */
    public void changePhoneWithPassword(String phone, String password, String vCode, CommonSubscriber subscriber) {
        String param = RequestBody.body().add("phone", phone).add("password", password).add("vCode", vCode).create();
        addSubscribe(mDataManager.getHttpProvider().changePhoneWithPassword(param)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * Uses codes for both numbers instead of a password: the old phone with its code and the new
     * phone with its code, all four as plain strings.
     */
    public void changePhoneWithCode(String oldPhone, String oldPhoneVCode, String phone, String vCode, CommonSubscriber subscriber) {
        String param = RequestBody.body().add("oldPhone", oldPhone).add("oldPhoneVCode", oldPhoneVCode).add("phone", phone).add("vCode", vCode).create();
        addSubscribe(mDataManager.getHttpProvider().changePhoneWithCode(param)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 登录
     *
     * @param loginName
     * @param password
     * @param encrypt
     */
    public void login(long userAuthorizeUploadTime, String loginName, String password, boolean encrypt, CommonSubscriber<User> subscriber) {
        // Only when encrypt is true is the password replaced by DigestUtils.md5_32 of itself. With
        // encrypt false, the string the caller passed is sent unchanged.
        if (encrypt) {
            password = DigestUtils.md5_32(password);
        }
        // The device id comes from the global Constants.CID and deviceType is fixed at 1.
        // userAuthorizeUploadTime is passed through as a long.
        String params = RequestBody.body().add("loginName", loginName).add("password", password)
                .add("deviceId", Constants.CID)
                .add("deviceType", 1)
                .add("userAuthorizeUploadTime", userAuthorizeUploadTime)
                .create();
        addSubscribe(mDataManager.getHttpProvider().login(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<User>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 注销登录
     *
     * @param subscriber
     */
    public void logout(CommonSubscriber<Object> subscriber) {
        // Sends only the device id from Constants.CID, the same value login sends, so logout
        // identifies the device the same way.
        String param = RequestBody.body().add("deviceId", Constants.CID).create();
        addSubscribe(mDataManager.getHttpProvider().logout(param)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 验证码登录
     */
    public void verifyCodeLogin(String loginName, String code, CommonSubscriber<User> subscriber) {
        // The code is sent as given, with no password or device fields, unlike login.
        String params = RequestBody.body().add("loginName", loginName).add("code", code)
                .create();
        addSubscribe(mDataManager.getHttpProvider().verifyCodeLogin(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<User>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param subscriber
     */
    public void updatePassword(String oldPassword, String newPassword, CommonSubscriber<Object> subscriber) {
        // Both passwords are always hashed with md5_32; this method has no flag to skip hashing,
        // unlike login.
        oldPassword = DigestUtils.md5_32(oldPassword);
        newPassword = DigestUtils.md5_32(newPassword);
        // The old password goes under the all-lowercase key oldpassword, while the new one uses
        // password.
        String params = RequestBody.body()
                .add("oldpassword", oldPassword)
                .add("password", newPassword)
                .create();


        addSubscribe(mDataManager.getHttpProvider().updatePassword(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 设置密码
     *
     * @param subscriber
     */
    public void setPassword(String loginName, String code, String password, CommonSubscriber<Object> subscriber) {
        // The new password is always hashed before sending, and the request goes to the provider's
        // changPasswordByCode endpoint together with the login name and verification code.
        password = DigestUtils.md5_32(password);
        String params = RequestBody.body().add("loginName", loginName).add("code", code).add("password", password).create();
        addSubscribe(mDataManager.getHttpProvider().changPasswordByCode(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 注销账号
     *
     * @param subscriber
     */
    public void cancellationAccount(String password, CommonSubscriber<Object> subscriber) {
        // The password is hashed with md5_32 as in updatePassword, and the global device id is
        // sent with it.
        password = DigestUtils.md5_32(password);
        String params = RequestBody.body().add("deviceId", Constants.CID).add("password", password).create();
        addSubscribe(mDataManager.getHttpProvider().cancellationAccount(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }


    /**
     * 获取未读反馈数
     */
    public void getFeedBackCount(CommonSubscriber<Object> subscriber) {
        // Empty body; the unread count comes back untyped as Object, so the subscriber must cast
        // or parse it.
        String params = RequestBody.body().create();
        addSubscribe(mDataManager.getHttpProvider().getFeedBackCount(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 获取最新公告
     */
    public void getNewClientBulletin(long uploadTime, CommonSubscriber<ArrayList<ClientBulletin>> subscriber) {
        // uploadTime is passed through as a long; the subscriber receives an ArrayList of
        // ClientBulletin.
        String params = RequestBody.body().add("uploadTime", uploadTime).create();
        addSubscribe(mDataManager.getHttpProvider().getNewClientBulletin(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ArrayList<ClientBulletin>>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 版本号 获取新版本消息
     * @param subscriber
     */
    public void getNewVersion(String version ,CommonSubscriber<NewVersionData> subscriber) {
        // appType is sent as the string "2", whereas login sends deviceType as the int 1. The
        // version string is passed unchanged.
        String param = RequestBody.body().add("appType", "2").add("version", version).create();
        addSubscribe(mDataManager.getHttpProvider().getNewVersion(param)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<NewVersionData>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 获取车类型数据
     *
     * @param subscriber
     */
    public void findCar(CommonSubscriber<ArrayList<CarBrand>> subscriber) {
        // Empty body; the response is typed as a list of CarBrand.
        String params = RequestBody.body().create();
        addSubscribe(mDataManager.getHttpProvider().findCar(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ArrayList<CarBrand>>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 根据用户uid查询用户车辆信息
     *
     * @param subscriber
     */
    public void findUserCarByUid(String uid, CommonSubscriber<Car> subscriber) {
        // The uid is sent under the key Uid with a capital U, unlike the lowercase uid used by the
        // invoice and car-saving requests.
        String params = RequestBody.body().add("Uid", uid).create();
        addSubscribe(mDataManager.getHttpProvider().findUserCarByUid(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Car>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 获取发票详情
     *
     * @param invoiceNum
     * @param subscriber
     */
    public void getInvoiceChargeDetail(String invoiceNum, CommonSubscriber<List<InvoiceInfo>> subscriber) {
        // invoiceNum is sent under the key id; the response is a list of InvoiceInfo, not a single
        // record.
        String params = RequestBody.body().add("id", invoiceNum).create();
        addSubscribe(mDataManager.getHttpProvider().getInvoiceChargeDetail(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<List<InvoiceInfo>>handleResult())
                .subscribeWith(subscriber));
    }

    /***
     * 获取发票信息
     *
     * @param page
     * @param uid
     * @param merchantId
     * @param groupId
     * @param subscriber
     */
    public void findInvoiceOrderList(int page, String uid, String merchantId, String groupId, CommonSubscriber<ResultList<InvoiceInfo>> subscriber) {
        // Page size is fixed at 15 and only pageNo comes from the caller, so page 3 asks for items
        // 31 to 45 if the server counts pages from 1. uid, merchantId and groupId are all sent as
        // given.
        String params = RequestBody.body().add("uid", uid).add("merchantId", merchantId).add("groupId", groupId).add("pageNo", page).add("pageSize", 15).create();
        addSubscribe(mDataManager.getHttpProvider().findInvoiceOrderList(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ResultList<InvoiceInfo>>handleResult())
                .subscribeWith(subscriber));
    }

    /***
     * 获取发票状态信息（合计服务费、充电金额、充电可开票额度、服务费可开票额度、服务费费率、充电费费率）
     *
     * @param uid
     * @param merchantId
     * @param subscriber
     */
    public void getInvoiceSelectAllData(String uid, String merchantId, CommonSubscriber<InvoiceAllData> subscriber) {
        // Sends uid and merchantId only; the totals and rates come back in a single
        // InvoiceAllData.
        String params = RequestBody.body().add("uid", uid).add("merchantId", merchantId).create();
        addSubscribe(mDataManager.getHttpProvider().getInvoiceSelectAllData(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<InvoiceAllData>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 查询发票订单
     *
     * @param page
     * @param invoiceStatus
     * @param subscriber
     */
    public void findInvoiceList(int page, String invoiceStatus, CommonSubscriber<ResultList<InvoiceHistoryInfo>> subscriber) {
        // Uses the same fixed page size of 15 as findInvoiceOrderList. invoiceStatus is a string
        // sent under the key status.
        String params = RequestBody.body().add("status", invoiceStatus).add("pageNo", page).add("pageSize", 15).create();
        addSubscribe(mDataManager.getHttpProvider().findInvoiceList(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ResultList<InvoiceHistoryInfo>>handleResult())
                .subscribeWith(subscriber));
    }

    /***
     * 获取抬头信息
     *
     * @param uid
     * @param subscriber
     */
    public void getInvoiceTitle(String uid, CommonSubscriber<InvoiceHeadersInfo> subscriber) {
        // Returns a single InvoiceHeadersInfo for the uid; findInvoiceTitle further down returns a
        // list instead.
        String params = RequestBody.body().add("uid", uid).create();
        addSubscribe(mDataManager.getHttpProvider().getInvoiceTitle(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<InvoiceHeadersInfo>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 申请开票
     *
     * @param subscriber
     */
    public void makeInvoice(String uid, InvoiceHistoryInfo invoiceHistoryInfo, CommonSubscriber<Object> subscriber) {
        // Every field except uid is read from invoiceHistoryInfo, so a null invoiceHistoryInfo
        // throws NullPointerException before the request is built.
        String params = RequestBody.body()
                .add("uid", uid)
                .add("merchantId", invoiceHistoryInfo.getMerchantId())
                .add("merchantName", invoiceHistoryInfo.getMerchantName())
                .add("groupId", invoiceHistoryInfo.getGroupId())
                .add("groupName", invoiceHistoryInfo.getGroupName())
                .add("money", invoiceHistoryInfo.getMoney())
                .add("chargeAmount", invoiceHistoryInfo.getChargeAmount())
                .add("serviceAmount", invoiceHistoryInfo.getServiceAmount())
                .add("chargeRate", invoiceHistoryInfo.getChargeRate())
                .add("serviceRate", invoiceHistoryInfo.getServiceRate())
                .add("invoiceType", invoiceHistoryInfo.getInvoiceType())
                // 发票类型代码取决于 invoiceType
                .add("fplxdm", invoiceHistoryInfo.getInvoiceType() == 0 ? "81" : "82")
                .add("billType", invoiceHistoryInfo.getBillType())
                .add("userName", invoiceHistoryInfo.getUserName())
                .add("enterprise", invoiceHistoryInfo.getEnterprise())
                .add("nsrsbh", invoiceHistoryInfo.getNsrsbh())
                .add("mobile", invoiceHistoryInfo.getMobile())
                .add("mailbox", invoiceHistoryInfo.getMailbox())
                .add("address", invoiceHistoryInfo.getAddress())
                .add("telephone", invoiceHistoryInfo.getTelephone())
                .add("bank", invoiceHistoryInfo.getBank())
                .add("account", invoiceHistoryInfo.getAccount())
                .add("orderNums", invoiceHistoryInfo.getOrderNums())
                .create();
        // The server's answer is handed on untyped as Object.
        addSubscribe(mDataManager.getHttpProvider().makeInvoice(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 加载所属运营商接口
     *
     * @param loginName
     * @param subscriber
     */
    public void loadOperatorsByLoginName(String loginName, CommonSubscriber<ArrayList<OperatorInfo>> subscriber) {
        // The body has no fields and the call goes to the provider's getMerchantsByLoginName; the
        // result is typed as a list of OperatorInfo.
        String params = RequestBody.body().create();
        addSubscribe(mDataManager.getHttpProvider().getMerchantsByLoginName(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ArrayList<OperatorInfo>>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 保存车信息
     *
     * @param car
     * @param subscriber
     */
    public void saveUserCar(Car car, CommonSubscriber<Object> subscriber) {
        // Sends the car's id, uid, brand, model, plate, VIN and driver number. A null car throws
        // NullPointerException on the first getter.
        String params = RequestBody.body()
                .add("id", car.getId())
                .add("uid", car.getUid())
                .add("brandName", car.getBrandName())
                .add("carModel", car.getCarModel())
                .add("carPlate", car.getCarPlate())
                .add("vinCode", car.getVinCode())
                .add("driverNumber", car.getDriverNumber())
                .create();
        addSubscribe(mDataManager.getHttpProvider().saveUserCar(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 更新车信息
     *
     * @param car
     * @param subscriber
     */
    public void updateUserCar(Car car, CommonSubscriber<Object> subscriber) {
        // Builds exactly the same body as saveUserCar; only the provider endpoint differs, so both
        // methods must change together if Car gains fields.
        String params = RequestBody.body()
                .add("id", car.getId())
                .add("uid", car.getUid())
                .add("brandName", car.getBrandName())
                .add("carModel", car.getCarModel())
                .add("carPlate", car.getCarPlate())
                .add("vinCode", car.getVinCode())
                .add("driverNumber", car.getDriverNumber())
                .create();
        addSubscribe(mDataManager.getHttpProvider().updateUserCar(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 检查车牌
     *
     * @param carPlate
     * @param subscriber
     */
    public void checkCarPlate(String carPlate, CommonSubscriber<Object> subscriber) {
        // Only the plate string is sent; the outcome reaches the subscriber as an untyped Object.
        String params = RequestBody.body().add("carPlate", carPlate).create();
        addSubscribe(mDataManager.getHttpProvider().checkCarPlate(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * Unlike the invoice lists, both pageNo and pageSize come from the caller, and the result is a
     * ResultList of Card.
     */
    public void findAccount(int pageNo, int pageSize, CommonSubscriber<ResultList<Card>> subscriber) {
        String params = RequestBody.body().add("pageNo", pageNo).add("pageSize", pageSize).create();
        addSubscribe(mDataManager.getHttpProvider().findAccount(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ResultList<Card>>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 获取退款记录
     *
     * @param status     申请状态(2:提交申请，3：成功，4：申请失败
     * @param subscriber
     */
    public void findRefundForUserByPage(int status, int pageNo, int pageSize, CommonSubscriber<RefundRecordList> subscriber) {
        // Paging fields are always sent, while status is filtered on the next line.
        RequestBody requestBody = RequestBody.body().add("pageNo", pageNo).add("pageSize", pageSize);
        // Only the values 2, 3 and 4 are forwarded. Any other value, for example 0, leaves status
        // out, so the body carries just pageNo and pageSize.
        if (status == 2 || status == 3 || status == 4) {
            requestBody.add("status", status);
        }
        String params = requestBody.create();
        addSubscribe(mDataManager.getHttpProvider().findRefundForUserByPage(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<RefundRecordList>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 申请退款
     *
     * @param refundAccount
     * @param subscriber
     */
    public void addRefundApply(String refundAccount, String receiveAccountAlipay, String receivePerson,
                               double refundMoney, CommonSubscriber<Object> subscriber) {
        // refundMoney is a double and is added to the body as given, with no rounding or range
        // check here.
        String params = RequestBody.body().add("refundAccount", refundAccount)
                .add("receiveAccountAlipay", receiveAccountAlipay)
                .add("receivePerson", receivePerson)
                .add("refundMoney", refundMoney)
                .create();
        addSubscribe(mDataManager.getHttpProvider().addRefundApply(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 撤回申请
     *
     * @param id
     * @param subscriber
     */
    public void cancelRefundById(String id, CommonSubscriber<Object> subscriber) {
        // Only the refund record id is sent.
        String params = RequestBody.body().add("id", id).create();
        addSubscribe(mDataManager.getHttpProvider().cancelRefundById(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 微信支付 api
     *
     * @param totalFee   充值金额
     * @param merchantId 充值账号
     * @param subscriber
     */
    public void weChatPay(String totalFee, String merchantId, CommonSubscriber<RechargeOrder> subscriber) {
        // Sends the amount as a string, not a number, plus the merchant id; the RechargeOrder in
        // the response is passed to the subscriber.
        String jsonParams = RequestBody.body().add("totalFee", totalFee).add("merchantId", merchantId).create();
        addSubscribe(mDataManager.getHttpProvider().weChatPay(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<RechargeOrder>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 支付宝支付 api
     *
     * @param totalFee   充值金额
     * @param merchantId 充值账号
     * @param aliPayDialogSubscriber
     */
    public void aliPay(String totalFee, String merchantId, CommonSubscriber<RechargeOrder> aliPayDialogSubscriber) {
        // Uses the same body shape as weChatPay and differs only in the provider endpoint called.
        String jsonParams = RequestBody.body().add("totalFee", totalFee).add("merchantId", merchantId).create();

        addSubscribe(mDataManager.getHttpProvider().aliPay(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<RechargeOrder>handleResult())
                .subscribeWith(aliPayDialogSubscriber));
    }

    /**
     * 取消充值
     *
     * @param outTradeNo
     * @param cancelRechargeSubscriber
     */
    public void cancelRecharge(String outTradeNo, CommonSubscriber<Object> cancelRechargeSubscriber) {
        // outTradeNo is the only field sent to cancel a recharge.
        String jsonParams = RequestBody.body().add("outTradeNo", outTradeNo).create();
        addSubscribe(mDataManager.getHttpProvider().cancelRecharge(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(cancelRechargeSubscriber));
    }


    /**
     * 云闪付充值
     *
     * @param totalFee
     * @param merchantId
     * @param ylPaySubscriber
     */
    public void ylPay(String totalFee, String merchantId, CommonSubscriber<Object> ylPaySubscriber) {
        // Same body as weChatPay and aliPay, but the result is typed as Object rather than
        // RechargeOrder.
        String jsonParams = RequestBody.body().add("totalFee", totalFee).add("merchantId", merchantId).create();
        addSubscribe(mDataManager.getHttpProvider().ylPay(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(ylPaySubscriber));
    }

    /**
     * 消费记录查询
     *
     * @param type       类型 charge：充电消费 card：充值卡消费
     * @param pageNo
     * @param pageSize
     * @param subscriber
     */
    public void billDetail(String type, int pageNo, int pageSize, CommonSubscriber<ResultList<Bill>> subscriber) {
        // Starts with an empty body so that type can be left out entirely.
        RequestBody requestBody = RequestBody.body();
        // StringUtils.isEmpty is true for null or "", so either value omits type and the request
        // carries only paging fields.
        if (!StringUtils.isEmpty(type)) {
            requestBody.add("type", type);
        }
        // pageNo and pageSize are added after the optional type and are always present.
        requestBody.add("pageNo", pageNo)
                .add("pageSize", pageSize)
                .create();
        addSubscribe(mDataManager.getHttpProvider().billDetail(requestBody.create())
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ResultList<Bill>>handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 消费统计查询
     *
     * @param month      查询年份，为空时不传
     * @param subscriber
     */
    public void billStatistics(String month, CommonSubscriber<List<Bill>> subscriber) {
        // The body stays empty unless month has text.
        RequestBody requestBody = RequestBody.body();
        if (!StringUtils.isEmpty(month)) {
            // The month argument is sent under the key year. Passing null or "" sends an empty
            // body.
            requestBody.add("year", month);
        }
        String body = requestBody.create();
        addSubscribe(mDataManager.getHttpProvider().billStatistics(body)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<List<Bill>>handleResult())
                .subscribeWith(subscriber));
    }

    public void addPushDevice(String uid, String phone, String deviceId, CommonSubscriber<Object> subscriber) {
        // type is fixed at 1 here, the same value deletePushDevice sends.
        RequestBody requestBody = RequestBody.body()
                .add("uid", uid)
                .add("type", 1)
                .add("deviceId", deviceId);
        // phone is added only when KHDataUtils.isEmpty reports it non-empty; otherwise the key is
        // absent rather than sent blank.
        if (!KHDataUtils.isEmpty(phone)) {
            requestBody.add("phone", phone);
        }
        String params = requestBody.create();
        addSubscribe(mDataManager.getHttpProvider().addPushDevice(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    public void checkIsShowInvoice(String default_merchantId, CommonSubscriber<Object> subscriber) {
        // The argument default_merchantId is sent under the key uid.
        String jsonParams = RequestBody.body().add("uid", default_merchantId).create();
        addSubscribe(mDataManager.getHttpProvider().checkIsShowInvoice(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    public void deletePushDevice(String cid, CommonSubscriber<Object> subscriber) {
        // Removes the registration by device id with type 1, matching what addPushDevice sent.
        String params = RequestBody.body().add("deviceId", cid).add("type", 1).create();
        addSubscribe(mDataManager.getHttpProvider().deletePushDevice(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }


    /**
     * 意见反馈
     *
     * @param loginName
     * @param content
     * @param subscriber
     */
    public void feedBack(String loginName, String content, String contactWay, String merchantName,
                         String merchantId, CommonSubscriber<Object> subscriber) {
        // loginName, merchantId, merchantName and content are always included, even when null or
        // empty.
        RequestBody requestBody = RequestBody.body()
                .add("loginName", loginName)
                .add("merchantId", merchantId)
                .add("merchantName", merchantName)
                .add("content", content);
        // Contact details are optional: an empty contactWay, as judged by KHDataUtils.isEmpty,
        // leaves the key out of the body.
        if (!KHDataUtils.isEmpty(contactWay)) {
            requestBody.add("contactWay", contactWay);
        }
        String params = requestBody.create();
        addSubscribe(mDataManager.getHttpProvider().feedBack(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    public void readFeedBack(String id, CommonSubscriber<Object> subscriber) {
        // Only the feedback id is sent.
        String jsonParams = RequestBody.body().add("id", id).create();
        addSubscribe(mDataManager.getHttpProvider().readFeedBack(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }


    public void findInvoiceTitle(String default_merchantId, CommonSubscriber<ArrayList<InvoiceHeadersInfo>> subscriber) {
        // The argument default_merchantId is sent under the key userId, while checkIsShowInvoice
        // sends the same parameter name under uid.
        String jsonParams = RequestBody.body().add("userId", default_merchantId).create();
        addSubscribe(mDataManager.getHttpProvider().findInvoiceTitle(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ArrayList<InvoiceHeadersInfo>>handleResult())
                .subscribeWith(subscriber));

    }


    public void updateInvoiceTitleStatus(String user, String id, int status, CommonSubscriber<Object> subscriber) {
        // The status int, the title id and the user go into one body; the result comes back
        // untyped as Object.
        String jsonParams = RequestBody.body().add("uid", user).add("id", id).add("status", status).create();
        addSubscribe(mDataManager.getHttpProvider().updateInvoiceTitleStatus(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    public void delInvoiceTitleStatus(String id, CommonSubscriber<Object> subscriber) {
        // Sends only the title id to the delete endpoint.
        String jsonParams = RequestBody.body().add("id", id).create();
        addSubscribe(mDataManager.getHttpProvider().delInvoiceTitleStatus(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    public void saveInvoiceTitle(String user, InvoiceHeadersInfo invoiceHeadersInfo, CommonSubscriber<Object> subscriber) {
        // Fields are read from invoiceHeadersInfo, so it must be non-null. Unlike
        // updateInvoiceTitle, no id is sent, so the server receives a title without an existing
        // id.
        String jsonParams = RequestBody.body()
                .add("userId", user)
                .add("invoiceTitle", invoiceHeadersInfo.getInvoiceTitle())
                .add("enterprise", invoiceHeadersInfo.getEnterprise())
                .add("nsrsbh", invoiceHeadersInfo.getNsrsbh())
                .add("status", invoiceHeadersInfo.getStatus())
                .create();
        addSubscribe(mDataManager.getHttpProvider().saveInvoiceTitle(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    public void updateInvoiceTitle(String user, InvoiceHeadersInfo invoiceHeadersInfo, CommonSubscriber<Object> subscriber) {
        // Same fields as saveInvoiceTitle plus the title id, which is what separates an update
        // from a save.
        String jsonParams = RequestBody.body()
                .add("userId", user)
                .add("id", invoiceHeadersInfo.getId())
                .add("invoiceTitle", invoiceHeadersInfo.getInvoiceTitle())
                .add("enterprise", invoiceHeadersInfo.getEnterprise())
                .add("nsrsbh", invoiceHeadersInfo.getNsrsbh())
                .add("status", invoiceHeadersInfo.getStatus())
                .create();
        addSubscribe(mDataManager.getHttpProvider().updateInvoiceTitle(jsonParams)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<Object>handleResult())
                .subscribeWith(subscriber));
    }

    public void getInvoiceConfig(String merchantId, CommonSubscriber<invoiceConfig> subscriber) {
        // Only merchantId is sent; the response type is invoiceConfig as declared in the entity
        // package.
        String params = RequestBody.body().add("merchantId", merchantId).create();
        addSubscribe(mDataManager.getHttpProvider().getInvoiceConfig(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<invoiceConfig>handleResult())
                .subscribeWith(subscriber));
    }

    public void findFeedBackList(CommonSubscriber<List<FeedBack>> subscriber) {
        // Empty body; the response is a list of FeedBack.
        String params = RequestBody.body().create();
        addSubscribe(mDataManager.getHttpProvider().findFeedBackList(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<List<FeedBack>>handleResult())
                .subscribeWith(subscriber));
    }

    public void findMerchantList(String userId, CommonSubscriber<List<Merchant>> subscriber) {
        // The userId argument is sent under the key loginName.
        String params = RequestBody.body().add("loginName", userId).create();
        addSubscribe(mDataManager.getHttpProvider().findMerchantList(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<List<Merchant>>handleResult())
                .subscribeWith(subscriber));
    }


    public void getAccountRefundMode(String account, CommonSubscriber<RefundMode> subscriber) {
        // Looks up refund settings by the account string alone and returns a RefundMode.
        String params = RequestBody.body().add("account", account).create();
        addSubscribe(mDataManager.getHttpProvider().getAccountRefundMode(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<RefundMode>handleResult())
                .subscribeWith(subscriber));
    }

    public void getMerchantMode(String merchantId, CommonSubscriber<MerchantMode> subscriber) {
        // Sends only merchantId and returns a MerchantMode.
        String params = RequestBody.body().add("merchantId", merchantId).create();
        addSubscribe(mDataManager.getHttpProvider().getMerchantMode(params)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<MerchantMode>handleResult())
                .subscribeWith(subscriber));
    }
}
