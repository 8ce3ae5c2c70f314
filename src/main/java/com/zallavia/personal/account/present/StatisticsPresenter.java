/*
 * Loads bill statistics for two views. With a year, the server's bills for that year are listed as
 * they are and summed into four totals shown as formatted text. With no year, each returned bill
 * becomes a BillHeader in mData, and one more request per year fills that header's month rows.
 * mData is shared by both modes and handed to the view by reference, so each reply clears or
 * appends to the same list the view is showing.
 */
package com.zallavia.personal.account.present;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.data.http.entity.BillHeader;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.personal.R;
import com.zallavia.personal.account.contract.StatisticsContract;
import com.zallavia.utils.tools.KHToast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

public class StatisticsPresenter extends RxPresenter<StatisticsContract.View> implements StatisticsContract.Presenter {

    DataManager mDataManager;
    @Inject
    PersonalApiModel mPersonalApiModel;

    /**
     * Holds the raw bills in year mode and BillHeader items in overview mode. It is cleared at the
     * start of each reply.
     */
    private List<MultiItemEntity> mData = new ArrayList<>();

    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");


    /**
     * Running totals, reset to zero at the start of each handerData call.
     */
    private BigDecimal rechargeTotal;                          //充值合计
    private BigDecimal consume;
    private BigDecimal withdrawCash;
    private BigDecimal chargePower;

    /**
     * numDF2 formats money to two decimals and numDF3 formats charge power to three: 12.5 becomes
     * "12.50" and 3.14159 becomes "3.142".
     */
    private DecimalFormat numDF2 = new DecimalFormat("0.00");
    private DecimalFormat numDF3 = new DecimalFormat("0.000");
    private DecimalFormat numDF4 = new DecimalFormat("0.0000");

    @Inject
    public StatisticsPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void billStatistics(String year) {
        // A logged-out user gets a toast and no request.
        if (!Auth.isLogin()) {
            KHToast.error("未登录");
            return;
        }
        // The loading dialog appears only while mData is empty, so a reload over data already
        // shown does not block the screen.
        if (mData.size() == 0 && mView != null) {
            mView.startWaiting(APP.getInstance().getString(R.string.dialog_loading));
        }
        mPersonalApiModel.billStatistics(year, new CommonSubscriber<List<Bill>>(mView) {
            @Override
            public void onNext(List<Bill> data) {
                if (mView != null) {
                    mView.stopWaiting();
                }
                mData.clear();
                // A non-empty year chooses the single-year mode. An empty or null year chooses the
                // per-year overview.
                if (!StringUtils.isEmpty(year)) {
                    mData.addAll(data);
                    if (mView != null) {
                        mView.billStatistics(mData);
                    }
                    handerData(data);

                } else {
                    // In overview mode an empty reply only marks the view empty. The view is
                    // refreshed later by each per-year reply, not here.
                    if (data.size() == 0) {
                        if (mView != null) {
                            mView.statusEmpty();
                        }
                    }
                    handerDataToMultiItemEntity(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load empties the list shown and, in year mode, also sends all-zero
                // totals.
                mData.clear();
                if (mView != null) {
                    mView.stopWaiting();
                    mView.billStatistics(mData);
                }
                if (!StringUtils.isEmpty(year)) {
                    handerData(null);
                }
            }
        });
    }

    private void handerData(List<Bill> data) {

        rechargeTotal = BigDecimal.ZERO;
        consume = BigDecimal.ZERO;
        withdrawCash = BigDecimal.ZERO;
        chargePower = BigDecimal.ZERO;
        // Null or empty data gives one view call with zeros, all formatted as "0.00", except power
        // as "0.000".
        if (data == null || data.size() == 0) {
            if (mView != null) {
                mView.statisticsData(numDF2.format(rechargeTotal.doubleValue()), numDF2.format(consume.doubleValue()), numDF2.format(withdrawCash.doubleValue()), numDF3.format(chargePower.doubleValue()));
            }
        } else {
            // The totals grow bill by bill, and the view is called after each one with the running
            // totals, so the last call carries the full sums. For example, recharge amounts 10 and
            // 5.5 arrive as "10.00" and then "15.50".
            Observable.from(data).subscribe(new Action1<Bill>() {
                @Override
                public void call(Bill bill) {
                    rechargeTotal = rechargeTotal.add(bill.getRechargeMoney());
                    consume = consume.add(bill.getChargeMoney());
                    chargePower = chargePower.add(bill.getChargePower());
                    withdrawCash = withdrawCash.add(bill.getExtractMoney());
                    if (mView != null) {
                        mView.statisticsData(numDF2.format(rechargeTotal), numDF2.format(consume), numDF2.format(withdrawCash), numDF3.format(chargePower));
                    }
                }
            });
        }
    }

    private void handerDataToMultiItemEntity(List<Bill> data) {
        // Observable.from runs through the list on the calling thread, so every header is added to
        // mData in the server's order before any month reply can arrive.
        Observable.from(data).subscribe(new Action1<Bill>() {
            @Override
            public void call(Bill bill) {
                BillHeader billHeader = new BillHeader();
                billHeader.setYear(bill.getYear());
                billHeader.setChargeMoney(bill.getChargeMoney());
                billHeader.setChargePower(bill.getChargePower());
                billHeader.setExtractMoney(bill.getExtractMoney());
                billHeader.setMonth(bill.getMonth());
                billHeader.setRechargeMoney(bill.getRechargeMoney());
                mData.add(billHeader);
                // bill.getYear() must be a numeric string, since it is parsed to decide how many
                // months to show.
                int currentYear = Integer.parseInt(bill.getYear());
                // A second request per year fetches its monthly bills. Replies may finish in any
                // order, and each one fills only its own header.
                mPersonalApiModel.billStatistics(bill.getYear(),
                        new CommonSubscriber<List<Bill>>(mView) {
                            @Override
                            public void onNext(List<Bill> data) {
                                List<Bill> childs = new ArrayList<>();
                                SimpleDateFormat mDateFormatY = new SimpleDateFormat("yyyy");
                                SimpleDateFormat mDateFormatM = new SimpleDateFormat("MM");

                                // past years show all 12 months, the current year only up to this month
                                int max = currentYear < Integer.valueOf(mDateFormatY.format(new Date())) ? 12 : Integer.valueOf(mDateFormatM.format(new Date()));


                                // A month is matched when its plain number equals b.getMonth(), so
                                // "3" matches but "03" does not. A month with no bill gets a
                                // placeholder Bill. For the current year in March, max is 3, and
                                // the rows are months 1 to 3, then reversed to 3, 2, 1.
                                for (int i = 1; i < max + 1; i++) {
                                    boolean isFlag = false;
                                    for (Bill b : data) {
                                        if ((i + "").equals(b.getMonth())) {
                                            childs.add(b);
                                            isFlag = true;
                                            break;
                                        }
                                    }
                                    if (!isFlag) {
                                        childs.add(new Bill(i + ""));
                                    }
                                }
                                Collections.reverse(childs);
                                billHeader.setSubItems(childs);

                                // Each year's reply refreshes the whole list and dismisses the
                                // loading dialog, so the view can show headers whose months have
                                // not arrived yet.
                                if (mView != null) {
                                    mView.billStatistics(mData);
                                    mView.stopWaiting();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.stopWaiting();
                                }
                            }
                        });
            }
        });
    }


    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }
}
