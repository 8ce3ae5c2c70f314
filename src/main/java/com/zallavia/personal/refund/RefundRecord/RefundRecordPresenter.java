/*
 * Loads the logged-in user's refund records 15 per request and lets the user cancel a refund,
 * driving the view through waiting, success, empty and error states. Refresh and load-more both go
 * through loadRecords, whose response callback shares three pieces of state with them: the page
 * counter, the status filter and the accumulated list mRefundRecordList. A refresh resets page to
 * 1 and replaces the list. A load-more advances page and appends to the list. A successful cancel
 * ends in a refresh with the current filter.
 */
package com.zallavia.personal.refund.RefundRecord;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.RefundRecordList;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import java.util.ArrayList;

import javax.inject.Inject;

@ActivityScope
public class RefundRecordPresenter extends RxPresenter<RefundRecordContract.View> implements RefundRecordContract.Presenter {

    DataManager mDataManager;
    /**
     * Field-injected after the constructor has run, so it is still null inside the constructor and
     * is only usable once member injection has finished.
     */
    @Inject
    PersonalApiModel mPersonalApiModel;

    /**
     * Starts with an empty result list, so the append branch and the loadMoreAble check can read
     * getResult() before any refresh has replaced this object.
     */
    RefundRecordList mRefundRecordList;
    /**
     * One-based index of the page most recently requested.
     */
    int page = 1;
    /**
     * Sent unchanged as the status filter on every request until refreshRefundRecordWithStatus
     * replaces it.
     */
    int mStatus = -1;

    @Inject
    public RefundRecordPresenter(DataManager dataManager) {
        mDataManager = dataManager;
        mRefundRecordList = new RefundRecordList();
        mRefundRecordList.setResult(new ArrayList<>());
    }

    /**
     * When no user is logged in, only an error toast is shown and no request is made.
     */
    private void loadRecords(final boolean toRefresh) {
        if(Auth.isLogin()) {
            if (toRefresh) {
                // Only a refresh shows the waiting indicator, but every response and error calls
                // stopWaiting.
                mView.startWaiting(APP.getInstance().getString(R.string.tip_waiting));
            }

            mPersonalApiModel.findRefundForUserByPage(mStatus,page, 15, new CommonSubscriber<RefundRecordList>(){
                @Override
                public void onNext(RefundRecordList ll) {
                    mView.stopWaiting();
                    // A null response or a null result list is handled as an error, not as an
                    // empty page.
                    if (ll != null && ll.getResult() != null) {
                        if (ll.getResult().size() > 0) {
                            mView.statusSuccess();
                            // A refresh adopts the response object as the whole list. A load-more
                            // keeps the existing list, appends to it and copies the new counts.
                            // For example, with counts 40, pages 1 and 2 give 30 records and more
                            // can be loaded; page 3 adds 10, and 40 > 40 fails, so load-more is
                            // switched off.
                            if(toRefresh){
                             mRefundRecordList = ll;
                            }else{
                                mRefundRecordList.setCounts(ll.getCounts());
                                mRefundRecordList.setPageTotal(ll.getPageTotal());
                                mRefundRecordList.getResult().addAll(ll.getResult());
                            }

                            mView.showRecords(mRefundRecordList.getResult(), toRefresh);
                        } else {
                            // An empty refresh still replaces the list, so loadMoreAble is
                            // computed from the empty response. An empty load-more undoes the page
                            // advance, so the next attempt asks for the same page again.
                            if(toRefresh) {
                                mRefundRecordList = ll;
                                mView.statusEmpty();
                            }else{
                                page -= 1;
                                KHToast.info(APP.getInstance().getString(R.string.tip_load_error));
                            }
                        }
                    } else {
                        if (!toRefresh) {
                            page -= 1;
                        }
                        mView.statusError();
                    }
                    // more pages remain while fewer records are loaded than the total count
                    mView.loadMoreAble((mRefundRecordList.getResult()!=null)&&(mRefundRecordList.getCounts() > mRefundRecordList.getResult().size()));
                }

                @Override
                public void onError(Throwable e) {
                    // Base error handling runs first. Then the page advance is undone for a
                    // load-more, as in the null-response branch.
                    super.onError(e);

                    if (!toRefresh) {
                        page -= 1;
                    }
                    mView.statusError();
                    mView.stopWaiting();
                }
            });
        } else {
            KHToast.error(KHUtils.getContext().getString(R.string.unlogin));
        }
    }

    @Override
    public void cancelRefundById(String refundId) {
        if(Auth.isLogin()) {
            mView.startWaiting(APP.getInstance().getString(R.string.tip_waiting));
            mPersonalApiModel.cancelRefundById(refundId, new CommonSubscriber<Object>(mView) {
                @Override
                public void onNext(Object aBoolean) {
                    mView.stopWaiting();
                    mView.statusSuccess();
                    KHToast.success("退款申请取消成功");
                    refreshRefundRecord();
                }

                @Override
                public void onError(Throwable e) {
                    mView.stopWaiting();
                    KHToast.error("退款申请取消失败");
                }
            });
        } else {
            KHToast.error(KHUtils.getContext().getString(R.string.unlogin));
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // The API model is detached along with the view.
        mPersonalApiModel.detachView();
    }

    @Override
    public void refreshRefundRecordWithStatus(int status) {
        // The filter is stored before the refresh, so both this reload and later load-mores
        // request the same status.
        mStatus = status;
        refreshRefundRecord();
    }

    @Override
    public void refreshRefundRecord() {
        page = 1;
        loadRecords(true);
    }

    @Override
    public void loadMoreRefundRecord() {
        // The page is advanced before the request and is rolled back when the request fails or
        // returns nothing.
        page+=1;

        loadRecords(false);
    }
}
