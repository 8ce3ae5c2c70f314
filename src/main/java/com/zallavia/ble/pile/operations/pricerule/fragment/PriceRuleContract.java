/*
 * Pairs a View that receives cloud version text, versioned price lists, price items and two
 * parallel string arrays with a Presenter. The Presenter declares the matching requests, most of
 * them keyed by pile serial and node id or version strings.
 */
package com.zallavia.ble.pile.operations.pricerule.fragment;

import com.zallavia.data.entity.PriceRuleVersion;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.ruleVo;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface PriceRuleContract {

    interface View extends DataStatusView {

        void setCloudRuleVersion(String cloudVersion );

        void initPriceList(List<PriceRuleVersion<PriceEntity>> data);

        void setItem(List<PriceEntity> data);

        void setJPFPG(String[] jpfpg,String[] price);
    }

    interface Presenter extends BasePresenter<View> {

        void getRuleVersionList(String pileSn, String nodeId);

        void generateRuleVersion(String node);

        void queryRule(String pileSn, String nodeId);

        void uploadRuleVersion(String pileSn, String nodeId, String ruleVersion);

        void findRuleVersionList(String pileSn, String nodeId);

        void ruleVersionUpload(String pileSn, String nodeId, String ruleVersion);

        void receiveSetRuleResult(String mPileSn, String code);

        void getRuleByVersion(String pileSn, String ruleVersion);

        /**
         * Unlike the other presenter methods, this one returns its result directly instead of
         * pushing it to the View.
         */
        List<PriceEntity> initListData(ruleVo data);
    }
}
