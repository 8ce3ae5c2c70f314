/*
 * Opens app screens through ARouter by route path: each method builds a postcard for one path,
 * attaches its arguments as extras under fixed keys, usually sets an enter/exit animation pair,
 * and navigates from the activity currently on top of the stack. The only state is a list of route
 * paths, filled once in the constructor and handed out by its getter. Three invoice routes start
 * for result with request code 17, so a result comes back to the launching activity. The two pile
 * routes switch their target path on Constants.PROOF_TEST, and instances come from the @Inject
 * constructor.
 */
package com.zallavia.data.route;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.data.http.entity.Order;
import com.zallavia.library.R;
import com.zallavia.library.common.Constants;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RouterMgr {
    /**
     * Entries are matched as exact strings, and not every path opened below is listed:
     * "/personal/toChangePhone" and "/charging/toRealCharging", for example, are opened here but
     * absent.
     */
    private List<String> routerPathNeedLogin;

    /**
     * Dagger calls this constructor, and each instance builds its own list of sixteen paths, so a
     * new route only enters the list if a line is added here.
     */
    @Inject
    public RouterMgr() {
        routerPathNeedLogin = new ArrayList<>();
        routerPathNeedLogin.add("/personal/toSetPwd");
        routerPathNeedLogin.add("/personal/toUpdatePwd");
        routerPathNeedLogin.add("/personal/toInvoiceControl");
        routerPathNeedLogin.add("/personal/toInvoiceDetails");
        routerPathNeedLogin.add("/personal/toInvoiceHistory");
        routerPathNeedLogin.add("/personal/toInvoiceHeaders");
        routerPathNeedLogin.add("/personal/toInvoiceOrder");
        routerPathNeedLogin.add("/personal/toHeaderEdit");
        routerPathNeedLogin.add("/personal/toInvoiceInfo");
        routerPathNeedLogin.add("/personal/toBindCar");
        routerPathNeedLogin.add("/personal/toMyAccount");
        routerPathNeedLogin.add("/personal/toRechargeMoney");
        routerPathNeedLogin.add("/personal/toBill");
        routerPathNeedLogin.add("/record/chargeRecord");
        routerPathNeedLogin.add("/charging/toCharging");
        routerPathNeedLogin.add("/personal/toCustomerService");
    }

    /**
     * Returns the field itself, not a copy, so a caller that adds or removes entries changes the
     * list that every later caller of this instance sees.
     */
    public List<String> getRouterPathNeedLogin() {
        return routerPathNeedLogin;
    }

    /**
     * Unlike most methods it passes no activity and sets no transition, so ARouter starts the
     * screen from the context it was initialised with, using the default animation.
     */
    public void openGuideActivity(){
        ARouter.getInstance().build("/app/toGuide").navigation();
    }

    /**
     * Uses the zoom pair rather than the sideways slide used by most routes; the transition takes
     * effect only because an activity is passed to navigation.
     */
    public void openMain(){
        ARouter.getInstance().build("/main/toMain")
                .withTransition(R.anim.zoom_in, R.anim.zoom_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Slides the login screen in from the bottom while the current screen stays still, unlike the
     * sideways slides used elsewhere.
     */
    public void openLogin(){
            ARouter.getInstance()
                    .build("/personal/toLogin")
                    .withTransition(R.anim.move_in_from_bottom, R.anim.motionless_anim)
                    .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Sets no loginType extra, so the target finds no value under that key; the overload below
     * adds it as an int.
     */
    public void openLoginByCode(){
        ARouter.getInstance()
                .build("/personal/toLoginCode")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openLoginByCode(int loginType){
        ARouter.getInstance()
                .build("/personal/toLoginCode")
                .withInt("loginType", loginType)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * type goes in as an int and phone and code as strings, so the target must read each key with
     * the same type and spelling.
     */
    public void openSetPwd(String phone, String code, int type){
        ARouter.getInstance()
                .build("/personal/toSetPwd")
                .withInt("type", type)
                .withString("phone", phone)
                .withString("code", code)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openUpdatePwd(){
        ARouter.getInstance()
                .build("/personal/toUpdatePwd")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openChangePhone(){
        ARouter.getInstance()
                .build("/personal/toChangePhone")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openBindCar(){
        ARouter.getInstance()
                .build("/personal/toBindCar")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openInvoice(){
        ARouter.getInstance()
                .build("/personal/toInvoiceControl")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Eight strings are put under capitalised keys, and the parameter order differs from the put
     * order, so callers must pass money, chargeAmount and serviceAmount first, before the merchant
     * fields. Starts for result with request code 17, which opentoHeaderEdit and
     * opentoInvoiceHeaders share, so the caller's onActivityResult cannot tell the three apart by
     * code alone.
     */
    public void opentoInvoiceDetails(String money, String chargeAmount,String serviceAmount,String merchantName, String merchantId,
                                     String groupId,String groupName,String orderIds){
        ARouter.getInstance()
                .build("/personal/toInvoiceDetails")
                .withString("MerchantName", merchantName)
                .withString("MerchantId", merchantId)
                .withString("GroupId", groupId)
                .withString("GroupName", groupName)
                .withString("OrderIds", orderIds)
                .withString("Money", money)
                .withString("ChargeAmount", chargeAmount)
                .withString("ServiceAmount", serviceAmount)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity(), 17);
    }

    /**
     * withObject hands headersInfo to ARouter's SerializationService, which must be registered for
     * the object to travel as an extra; the result comes back under request code 17.
     */
    public void opentoHeaderEdit(InvoiceHeadersInfo headersInfo){
        ARouter.getInstance()
                .build("/personal/toHeaderEdit")
                .withObject("mHeadersInfo", headersInfo)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity(), 17);
    }

    public void opentoInvoiceHistory(){
        ARouter.getInstance()
                .build("/personal/toInvoiceHistory")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Also started for result with request code 17, carrying no extras.
     */
    public void opentoInvoiceHeaders(){
        ARouter.getInstance()
                .build("/personal/toInvoiceHeaders")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity(), 17);
    }

    /**
     * invoiceInfo is serialized the same way as headersInfo above, but no request code is given,
     * so no result is returned to the caller.
     */
    public void opentoInvoiceInfo(InvoiceHistoryInfo invoiceInfo){
        ARouter.getInstance()
                .build("/personal/toInvoiceInfo")
                .withObject("mInvoiceInfo", invoiceInfo)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openMyAccount(){
        ARouter.getInstance()
                .build("/personal/toMyAccount")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Uses the same path as openMyAccount; only the forRefund flag set to true tells the two calls
     * apart on the target side.
     */
    public void openMyAccountForRefund(){
        ARouter.getInstance()
                .build("/personal/toMyAccount")
                .withBoolean("forRefund", true)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The key "Account" is capitalised while the merchant keys start lower case, and all
     * spellings, including "merchantAdress", must match what the target reads.
     */
    public void openRechargeMoney(String accountCode,String merchantId,String merchantName,String merchantAdress){
        ARouter.getInstance()
                .build("/personal/toRechargeMoney")
                .withString("Account", accountCode)
                .withString("merchantId", merchantId)
                .withString("merchantName", merchantName)
                .withString("merchantAdress", merchantAdress)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openChargeAppoint(){
        ARouter.getInstance()
                .build("/personal/toAppoint")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openAboutUs(){
        ARouter.getInstance()
                .build("/personal/toAboutUs")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openBill(){
        ARouter.getInstance()
                .build("/personal/toBill")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The transition is set before the extra; the order of builder calls does not matter as long
     * as navigation comes last.
     */
    public void openAgreement(String agreementType){
        ARouter.getInstance()
                .build("/personal/toLoginAgreement")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .withString("AgreementType", agreementType)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openCancellation(){
        ARouter.getInstance()
                .build("/personal/toCancellation")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Keys here are the lower-case "serialnum" and "account", which differ from the "Account" key
     * that openBlePileCharging uses for a similar value.
     */
    public void openCharging(String serialNum, String gun, String orderNum, String Account, RealData data){
        ARouter.getInstance()
                .build("/charging/toCharging")
                .withString("serialnum", serialNum)
                .withString("gun", gun)
                .withString("orderNum", orderNum)
                .withString("account", Account)
                .withObject("data", data)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Sends the same extras as openCharging plus the order under "OrderData", but to a different
     * route.
     */
    public void openRealCharging(String serialNum, String gun, String orderNum, String Account, RealData data, Order orderData){
        ARouter.getInstance()
                .build("/charging/toRealCharging")
                .withString("serialnum", serialNum)
                .withString("gun", gun)
                .withString("orderNum", orderNum)
                .withString("account", Account)
                .withObject("data", data)
                .withObject("OrderData", orderData)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openChargeRecord(){
        ARouter.getInstance()
                .build("/record/chargeRecord")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * The overload above sets no orderStatus extra; this one adds it as an int.
     */
    public void openChargeRecord(int orderStatus){
        ARouter.getInstance()
                .build("/record/chargeRecord")
                .withInt("orderStatus", orderStatus)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * orderNum travels as a string here, while openBlePileCharging sends orderNum as an int, so
     * each target must read the key with its own type.
     */
    public void openBillDetail(String orderNum, String groupName){
        ARouter.getInstance()
                .build("/charging/toBillDetail")
                .withString("orderNum", orderNum)
                .withString("groupName", groupName)
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openRefundRecord(){
        ARouter.getInstance()
                .build("/personal/toRefundRecord")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openCusimerService(){
        ARouter.getInstance()
                .build("/personal/toCustomerService")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * card is dereferenced for the tenant name and address, so a null card throws
     * NullPointerException before any navigation happens; the same card also goes whole under
     * "card".
     */
    public void openRefundApply(Card card){
        ARouter.getInstance()
                .build("/personal/toRefundApply")
                .withObject("card", card)
                .withString("merchantName", card.getTenantName())
                .withString("merchantAdress", card.getAddress())
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openFeedBack(){
        ARouter.getInstance()
                .build("/personal/toFeedBack")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    public void openPileUpdateDown(){
        ARouter.getInstance().
                build("/pile/toPileUpdateDown")
                .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * PROOF_TEST picks between two route paths with identical extras, for example gunNo 2 goes to
     * "/pile/toPileDetail" when true and to "/BlePile/PileDetail" when false. Neither branch
     * passes an activity or a transition.
     */
    public void openBlePileDetail(String serialNum, String device, int gunNo) {
        // The flag is read on each call, so both branches must be kept in step when an extra is
        // added or renamed.
        if (Constants.PROOF_TEST) {
            ARouter.getInstance()
                    .build("/pile/toPileDetail")
                    .withString("serialNum", serialNum)
                    .withString("device", device)
                    .withInt("gunNo", gunNo)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/BlePile/PileDetail")
                    .withString("serialNum", serialNum)
                    .withString("device", device)
                    .withInt("gunNo", gunNo)
                    .navigation();
        }
    }

    /**
     * gun is fixed to "1" in both branches whatever pile is targeted, and orderNum goes as an int,
     * unlike the string used by openCharging. data is typed Object, so it must be something
     * ARouter's SerializationService can turn into an extra.
     */
    public void openBlePileCharging(String serialNum, String Account, int OrderNum, Object data){
        if (Constants.PROOF_TEST) {
            ARouter.getInstance()
                    .build("/pile/toBleCharging")
                    .withString("serialnum", serialNum)
                    .withString("gun", "1")
                    .withString("Account", Account)
                    .withInt("orderNum", OrderNum)
                    .withObject("data", data)
                    .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                    .navigation(ActivityUtils.getTopActivity());
        } else {
            // Puts the same extras as the other branch in a different order, which does not change
            // what the target receives.
            ARouter.getInstance()
                    .build("/BlePile/Charging")
                    .withString("serialnum", serialNum)
                    .withString("gun", "1")
                    .withInt("orderNum", OrderNum)
                    .withString("Account", Account)
                    .withObject("data", data)
                    .withTransition(R.anim.window_left_in, R.anim.window_left_out)
                    .navigation(ActivityUtils.getTopActivity());
        }
    }
}
