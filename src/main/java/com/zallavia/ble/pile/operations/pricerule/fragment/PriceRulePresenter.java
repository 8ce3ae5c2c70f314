/*
 * Drives a charging pile's price rule screen. Most methods send one request through the injected
 * PileApiModel, and their callbacks stop the view's waiting state and pass either data or null to
 * it. The view must be attached first, because attachView gives the same view to the model and
 * every callback uses mView. queryRule turns the returned ruleVo into up to ten PriceEntity rows
 * through initListData. ruleVersionUpload calls receiveSetRuleResult when it succeeds. The BLE
 * login's protocol version sets the useAsync flag and decides whether the peak and valley price
 * strings reach the view.
 */
package com.zallavia.ble.pile.operations.pricerule.fragment;

import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.PriceRuleVersion;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.ruleVo;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PriceRulePresenter extends RxPresenter<PriceRuleContract.View> implements PriceRuleContract.Presenter {

    /**
     * Set by the members injector after construction, so it is still null inside the constructor
     * and is usable only once injection has run.
     */
    @Inject
    public PileApiModel pileApiModel;

    @Inject
    public PriceRulePresenter() {
    }

    @Override
    public void attachView(PriceRuleContract.View view) {
        // The view is attached to both this presenter and the model, so detachView below must undo
        // both.
        super.attachView(view);
        pileApiModel.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        pileApiModel.detachView();
    }

    //查询价格信息
    @Override
    public void queryRule(String deviceSn, String protocolVersion) {
        // On success the rows parsed by initListData go to the view. On failure the view gets a
        // type 3 toast and a null list, so old rows are cleared.
        pileApiModel.queryRule(deviceSn, protocolVersion, new CommonSubscriber<ruleVo>() {
            @Override
            public void onNext(ruleVo ruleVo) {
                mView.stopWaiting();
                mView.setItem(initListData(ruleVo));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showToast(3, "获取失败，请检查版本号后重试");
                mView.setItem(null);
                mView.stopWaiting();
            }
        });

    }

    @Override
    public void findRuleVersionList(String deviceSn, String protocolVersion) {

    }

    @Override
    public void getRuleByVersion(String chargeStationSn, final String ruleVersion) {
        // Protocol versions below 109 give 0 and versions from 109 up give 1. For example, 108
        // gives 0 and 109 gives 1. The same value is passed to the model as useAsync.
        final int useAsync = BlePile.getBleLoginInfo().getProtocolVersion() < 109 ? 0 : 1;
        pileApiModel.getRuleByVersion(chargeStationSn, ruleVersion, useAsync,new CommonSubscriber<PriceRuleVersion<PriceEntity>>() {
            @Override
            public void onNext(PriceRuleVersion<PriceEntity> priceRuleVersion) {
                mView.stopWaiting();
                mView.setItem(priceRuleVersion.getRuleDatas());
                // Only older protocols, below 109, read the peak and valley strings here. Both
                // strings must be non-empty, otherwise the view gets a type 4 toast instead of the
                // arrays.
                if(BlePile.getBleLoginInfo().getProtocolVersion() < 109){
                    if(KHDataUtils.isEmpty(priceRuleVersion.getPvElecPrice()) || KHDataUtils.isEmpty(priceRuleVersion.getPvServicePrice())){
                        mView.showToast(4,"请检查线上计费规则电价和服务费尖峰平谷");
                    }else{
                        // Each string is split on commas and the two arrays are passed in that
                        // order, electricity first and service fee second. Element positions are
                        // kept as they are and are not checked for length.
                        mView.setJPFPG(priceRuleVersion.getPvElecPrice().split(","), priceRuleVersion.getPvServicePrice().split(","));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The list is cleared on any error. A toast is shown only for ApiException
                // messages, so other failures only clear the list and stop the waiting state.
                mView.setItem(null);
                mView.stopWaiting();
                if(e instanceof ApiException){
                    KHToast.info(e.getMessage());
                }
            }
        });
    }

    @Override
    public void getRuleVersionList(String chargeStationSn, String protocolVersion) {
        // Uses the same 109 threshold as getRuleByVersion, so both requests send the same flag for
        // a given login.
        final int useAsync = BlePile.getBleLoginInfo().getProtocolVersion() < 109 ? 0 : 1;
        pileApiModel.getRuleVersionList(chargeStationSn,protocolVersion, useAsync,new CommonSubscriber<List<PriceRuleVersion<PriceEntity>>>() {
            @Override
            public void onNext(List<PriceRuleVersion<PriceEntity>> versions) {
                mView.initPriceList(versions);
            }

            @Override
            public void onError(Throwable e) {
                // A null list tells the view that no versions are available. This happens before
                // the base error handling runs.
                mView.initPriceList(null);
                super.onError(e);
            }
        });
    }

    //生成线上版本号
    @Override
    public void generateRuleVersion(String deviceSn){
        pileApiModel.generateRuleVersion(deviceSn, new CommonSubscriber<String>(){
            @Override
            public void onNext(String s) {
                // The view may be detached by the time the response arrives, so the callback
                // writes to it only while it is attached. The error branch follows the same rule.
                if (mView != null){
                    mView.setCloudRuleVersion(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null){
                    mView.setCloudRuleVersion(null);
                }
            }
        });
    }

    //通知服务器桩端更新规则的结果
    @Override
    public void receiveSetRuleResult(String deviceSn, String chargeStationVersion){
        pileApiModel.receiveSetRuleResult(deviceSn, chargeStationVersion, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Success and failure end the same way. Any result object is ignored and only the
                // waiting state is stopped.
                mView.stopWaiting();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopWaiting();
            }
        });
    }

    /**
     * 桩端规则上传后，通知服务器配置的规则已发送至桩
     * @param deviceSn
     */
    @Override
    public void ruleVersionUpload(final String deviceSn, String protocolVersion, final String ruleVersion) {
        pileApiModel.ruleVersionUpload(deviceSn, protocolVersion, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                // This runs only after the upload succeeds. ruleVersion is passed to
                // receiveSetRuleResult as its chargeStationVersion argument. If the upload fails,
                // the chain stops and no result is reported.
                receiveSetRuleResult(deviceSn, ruleVersion);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopWaiting();
            }
        });
    }

    @Override
    public void uploadRuleVersion(String deviceSn, String chargeStationVersion, String ruleVersion) {
        // This is a single request with no follow-up call. Either outcome just stops the waiting
        // state.
        pileApiModel.uploadRuleVersion(deviceSn, chargeStationVersion, ruleVersion, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopWaiting();
            }
        });
    }

    /**
     * 将各时段的"电价,服务费,标志"字符串解析为价格列表
     */
    @Override
    public List<PriceEntity> initListData(ruleVo ruleVo) {
        // Rows are added in slot order from one to ten, and a slot with an empty time is skipped.
        // For example, if only slots one and three have times, the list has two entries: slot one
        // at index 0 and slot three at index 1.
        List<PriceEntity> priceEntities = new ArrayList<>();
        if (!KHDataUtils.isEmpty(ruleVo.getOneTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getOneTime());
            // When a slot's time is present, its price string must hold at least three
            // comma-separated fields: electricity price, service fee and flag. For example,
            // "1.20,0.80,2" gives price 1.20, serviceAmount 0.80 and flag 2. A null string throws
            // NullPointerException, fewer fields throw ArrayIndexOutOfBoundsException, and
            // non-numeric fields throw NumberFormatException.
            priceEntity.setPrice(new BigDecimal(ruleVo.getOnePrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getOnePrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getOnePrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getTwoTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getTwoTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getTwoPrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getTwoPrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getTwoPrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getThreeTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getThreeTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getThreePrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getThreePrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getThreePrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getFourTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getFourTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getFourPrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getFourPrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getFourPrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getFiveTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getFiveTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getFivePrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getFivePrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getFivePrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getSixTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getSixTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getSixPrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getSixPrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getSixPrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getSevenTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getSevenTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getSevenPrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getSevenPrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getSevenPrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getEightTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getEightTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getEightPrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getEightPrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getEightPrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getNineTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getNineTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getNinePrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getNinePrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getNinePrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        if (!KHDataUtils.isEmpty(ruleVo.getTenTime())) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setTime(ruleVo.getTenTime());
            priceEntity.setPrice(new BigDecimal(ruleVo.getTenPrice().split(",")[0]));
            priceEntity.setServiceAmount(new BigDecimal(ruleVo.getTenPrice().split(",")[1]));
            priceEntity.setFlag(Integer.valueOf(ruleVo.getTenPrice().split(",")[2]));
            priceEntities.add(priceEntity);
        }
        // Unlike getRuleByVersion, this check runs for every protocol version. Parsing therefore
        // also updates the peak and valley arrays in the view, or shows the type 4 toast, as a
        // side effect.
        if(KHDataUtils.isEmpty(ruleVo.getPvElecPrice()) || KHDataUtils.isEmpty(ruleVo.getPvServicePrice())){
            mView.showToast(4,"请检查线上计费规则电价和服务费尖峰平谷");
        }else{
            mView.setJPFPG(ruleVo.getPvElecPrice().split(","), ruleVo.getPvServicePrice().split(","));
        }
        // The list may be empty when no slot has a time. It is never null.
        return priceEntities;
    }
}
